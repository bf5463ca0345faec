/*
 * Places a fixed set of named views for a screen of the given width and height, mostly as
 * percentages of it plus offsets from views already placed, so steps run in dependency order:
 * btnonoff before label1, btnscreen before lbsos, lbsos before btnmorse, btnmorse before cbloop.
 * Every key must be in the map, as get otherwise returns null and the call fails.
 */
package com.brimetra.TorchUnlock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_2{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
// Centres horizontally by subtracting half the view's width from the screen midpoint; for width
// 480 and a 100-wide button, left is 240 - 50 = 190.
views.get("btnonoff").vw.setLeft((int)((50d / 100 * width) - (views.get("btnonoff").vw.getWidth()/2)));
views.get("btnonoff").vw.setTop((int)((35d / 100 * height) - (views.get("btnonoff").vw.getHeight()/2)));
views.get("btnscreen").vw.setTop((int)((95d / 100 * height) - (views.get("btnscreen").vw.getHeight()/2)));
views.get("btnscreen").vw.setLeft((int)((50d / 100 * width) - (views.get("btnscreen").vw.getWidth()/2)));
views.get("label1").vw.setLeft((int)((50d / 100 * width) - (views.get("label1").vw.getWidth()/2)));
// label1 sits directly under btnonoff, so btnonoff's top must already be set.
views.get("label1").vw.setTop((views.get("btnonoff").vw.getTop() + views.get("btnonoff").vw.getHeight()) );
views.get("panel1").vw.setLeft((int)(0d / 100 * width));
views.get("panel1").vw.setWidth((int)((100d / 100 * width) - ((0d / 100 * width))));
views.get("panel1").vw.setTop((int)(0d / 100 * height));
views.get("panel1").vw.setHeight((int)((100d / 100 * height) - ((0d / 100 * height))));
views.get("lbsos").vw.setWidth((int)(96d / 100 * width));
views.get("lbsos").vw.setLeft((int)((98d / 100 * width) - (views.get("lbsos").vw.getWidth())));
// Ends lbsos 6% of the height above btnscreen's top, which is why btnscreen is placed first.
views.get("lbsos").vw.setTop((int)(((views.get("btnscreen").vw.getTop() ) - (6d / 100 * height) - (views.get("lbsos").vw.getHeight()))));
views.get("btnmorse").vw.setTop((int)(((views.get("lbsos").vw.getTop() ) - (3d / 100 * height) - (views.get("btnmorse").vw.getHeight()))));
views.get("btnmorse").vw.setLeft((int)((50d / 100 * width) - (views.get("btnmorse").vw.getWidth()/2)));
views.get("cbloop").vw.setTop((views.get("btnmorse").vw.getTop() + views.get("btnmorse").vw.getHeight()) - (views.get("cbloop").vw.getHeight()));
views.get("cbloop").vw.setLeft((int)((views.get("btnmorse").vw.getLeft() + views.get("btnmorse").vw.getWidth()) + (5d / 100 * width)));
}

}
