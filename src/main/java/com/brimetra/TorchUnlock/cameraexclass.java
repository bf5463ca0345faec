/*
 * Wraps one android.hardware.Camera for a caller module that controls the flash. _initialize opens
 * the camera and places a SurfaceView over the given panel, and this object, as the view's
 * SurfaceHolder.Callback, attaches the preview surface once it exists. Configuration follows a
 * fixed order: _openparameters copies the camera's Parameters into _parameters, the getters and
 * setters read and change only that copy, _applyparameters sends it to the camera and
 * _finishconfig reads back what the camera kept. _stopcamera releases everything, and _initialize
 * calls it first, so the sequence can be run again on the same instance.
 */
package com.brimetra.TorchUnlock;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Class module over android.hardware.Camera: opens the camera that carries the flash, shows its preview in a
 * panel and sets its sizes and flash mode.
 */
public class cameraexclass implements SurfaceHolder.Callback{
public static class _camerasize {
public int Width = 0;
public int Height = 0;
}
/** The camera found by the first set-up, kept for the process. */
private static int _cameraid = -1;
public BA ba;
public boolean _cameraavailable = false;
public Camera _camera = null;
public Camera.Parameters _parameters = null;
public SurfaceView _preview = null;
public SurfaceHolder _holder = null;
/**
 * Opens the camera (found again unless initialized, releasing one still held) and raises
 * EventName_Ready(success) on the target module.
 */
public String  _initialize(BA _ba,PanelWrapper _panel,boolean _initialized,Object _target,String _eventname) throws Exception{
// Any camera still held is released before a new open, because Camera.open on a camera that is
// already in use fails.
ba = _ba;
_stopcamera();
if (_initialized == false || _cameraid < 0) { 
_cameraid = _findcamera();
 };
_cameraavailable = false;
if (_cameraid >= 0) { 
_camera = Camera.open(_cameraid);
_cameraavailable = true;
// The SurfaceView is built once per instance, so a second _initialize reuses it and adds no second
// view to the panel.
if (_preview == null) { 
_preview = new SurfaceView(ba.context);
// Registering this object means surfaceCreated hands the surface to the camera once the new view
// is laid out.
_preview.getHolder().addCallback(this);
((ViewGroup)(_panel.getObject())).addView(_preview,new BALayout.LayoutParams(0,0,_panel.getWidth(),_panel.getHeight()));
 }else if (_holder != null) { 
_camera.setPreviewDisplay(_holder);
 };
 };
// Posted rather than called, so the target's sub runs after _initialize returns; with event name
// "Cam" the sub raised is Cam_Ready(true), or Cam_Ready(false) when _findcamera gave -1.
Common.CallSubDelayed2(ba,_target,_eventname+"_Ready",_cameraavailable);
return "";
}
/**
 * The back camera, else the first one, or -1 without any camera.
 */
public int  _findcamera() throws Exception{
Camera.CameraInfo _info = new Camera.CameraInfo();
for (int _i = 0; _i <= Camera.getNumberOfCameras()-1; _i++) {
Camera.getCameraInfo(_i,_info);
if (_info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { 
return _i;
 };
 }
return Camera.getNumberOfCameras() > 0 ? 0 : -1;
}
/**
 * Keeps the holder for a later _initialize; a failure to attach the surface is only logged, so the
 * camera can stay open without a preview.
 */
@Override
public void surfaceCreated(SurfaceHolder _h) {
_holder = _h;
try {
if (_camera != null) _camera.setPreviewDisplay(_h);
} catch (java.io.IOException e) {
BA.LogInfo(e.toString());
}
}
@Override
public void surfaceChanged(SurfaceHolder _h, int _format, int _width, int _height) {
}
@Override
public void surfaceDestroyed(SurfaceHolder _h) {
_holder = null;
}
/**
 * Must run after _initialize and before any of the size, orientation or flash calls, because
 * _parameters starts null and _stopcamera sets it back to null.
 */
public String  _openparameters() throws Exception{
_parameters = _camera.getParameters();
return "";
}
/**
 * setDisplayOrientation turns the preview at once, while setRotation only marks the copy and takes
 * effect for pictures after _applyparameters.
 */
public String  _setorientation(int _degrees) throws Exception{
_camera.setDisplayOrientation(_degrees);
_parameters.setRotation(_degrees);
return "";
}
public _camerasize[]  _getpreviewsizes() throws Exception{
return _tosizes(_parameters.getSupportedPreviewSizes());
}
public _camerasize[]  _getpicturesizes() throws Exception{
return _tosizes(_parameters.getSupportedPictureSizes());
}
/**
 * Copies each Camera.Size into the plain _camerasize type, keeping the camera's list order, so a
 * caller's index matches the camera's own list.
 */
private static _camerasize[]  _tosizes(java.util.List<Camera.Size> _sizes) {
_camerasize[] _result = new _camerasize[_sizes.size()];
for (int _i = 0; _i <= _result.length-1; _i++) {
_result[_i] = new _camerasize();
_result[_i].Width = _sizes.get(_i).width;
_result[_i].Height = _sizes.get(_i).height;
 }
return _result;
}
public String  _setpreviewsize(int _width,int _height) throws Exception{
_parameters.setPreviewSize(_width,_height);
return "";
}
public String  _setpicturesize(int _width,int _height) throws Exception{
_parameters.setPictureSize(_width,_height);
return "";
}
public String  _applyparameters() throws Exception{
_camera.setParameters(_parameters);
return "";
}
/**
 * Ends the configuration: reads back what the camera accepted.
 */
public String  _finishconfig() throws Exception{
_parameters = _camera.getParameters();
return "";
}
/**
 * The supported flash modes; an uninitialised list when the camera has none.
 */
public List  _getmodes() throws Exception{
List _modes = new List();
_modes.setObject(_parameters == null ? null : _parameters.getSupportedFlashModes());
return _modes;
}
public String  _getflashmode() throws Exception{
return _parameters.getFlashMode();
}
public String  _setflashmode(String _mode) throws Exception{
_parameters.setFlashMode(_mode);
return "";
}
public String  _startpreview() throws Exception{
_camera.startPreview();
return "";
}
/**
 * Stops the preview and releases the camera, if one is held.
 */
public String  _stopcamera() throws Exception{
if (_camera != null) { 
_camera.stopPreview();
_camera.release();
_camera = null;
_parameters = null;
 };
return "";
}
}
