/*
 * Loads the app's texts from a properties file in the assets and swaps keys for translated text.
 * a02 picks the file and calls _file_init; _gettext and _translatelayout then read the shared
 * _texts table, and a key that is missing falls through unchanged.
 */
package com.brimetra.TorchUnlock;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Code module: texts of the app in the language file chosen by a02 (key=value lines in the assets).
 */
public class translate {
public static Properties _texts = null;
public static String  _file_init(BA _ba,String _file) throws Exception{
_texts = new Properties();
// Read as UTF-8, because Properties.load on a raw stream would decode it as ISO-8859-1 and garble
// accents such as "Écran". A missing asset throws out of the method, which leaves _texts empty.
try (InputStreamReader _reader = new InputStreamReader(_ba.context.getAssets().open(_file), StandardCharsets.UTF_8)) {
_texts.load(_reader);
}
return "";
}
/**
 * The text of key in the current language, or the key itself when the file has none.
 */
public static String  _gettext(BA _ba,String _key) throws Exception{
return _texts.getProperty(_key,_key);
}
/**
 * Replaces the text of each view of the activity whose text is a key.
 */
public static String  _translatelayout(BA _ba,ActivityWrapper _activity) throws Exception{
ViewGroup _layout = (ViewGroup)(_activity.getObject());
// Only direct children of the activity's view are visited, and a view's whole text must equal a
// key; text in a nested panel is left untouched.
for (int _i = 0; _i <= _layout.getChildCount()-1; _i++) {
if (_layout.getChildAt(_i) instanceof TextView) { 
TextView _view = (TextView)(_layout.getChildAt(_i));
if (_texts.containsKey(_view.getText().toString())) { 
_view.setText(_texts.getProperty(_view.getText().toString()));
 };
 };
 }
return "";
}
public static String  _process_globals() throws Exception{
// Starts empty, so _gettext returns the keys themselves until _file_init has run.
_texts = new Properties();
return "";
}
}
