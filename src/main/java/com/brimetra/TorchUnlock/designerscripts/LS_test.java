/*
 * Lays out a full-screen panel1, two buttons across the bottom tenth, and a column of three
 * checkboxes under panel2 with a label centred on each row. Each checkbox's top comes from the
 * bottom of the one above it plus a small gap, and each label's top is computed from its checkbox,
 * so those tops must be set before the labels read them. Every key must exist in the map, as get
 * otherwise returns null.
 */
package com.brimetra.TorchUnlock.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_test{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale){
LayoutBuilder.setScaleRate(0.3);
views.get("panel1").vw.setLeft((int)(0d / 100 * width));
views.get("panel1").vw.setWidth((int)((100d / 100 * width) - ((0d / 100 * width))));
views.get("panel1").vw.setTop((int)(0d / 100 * height));
views.get("panel1").vw.setHeight((int)((100d / 100 * height) - ((0d / 100 * height))));
// btnok and btnhelp fill the strip from 90% to 100% of the height; for height 800 each gets top
// 720 and height 800 - 720 = 80.
views.get("btnok").vw.setTop((int)(90d / 100 * height));
views.get("btnok").vw.setHeight((int)((100d / 100 * height) - ((90d / 100 * height))));
views.get("btnhelp").vw.setTop((int)(90d / 100 * height));
views.get("btnhelp").vw.setHeight((int)((100d / 100 * height) - ((90d / 100 * height))));
// Puts btnok's right edge at 95% of the width, matching btnhelp's 5% left margin.
views.get("btnok").vw.setLeft((int)((95d / 100 * width) - (views.get("btnok").vw.getWidth())));
views.get("btnhelp").vw.setLeft((int)(5d / 100 * width));
views.get("panel2").vw.setTop((int)(10d / 100 * height));
views.get("panel2").vw.setLeft((int)((50d / 100 * width) - (views.get("panel2").vw.getWidth()/2)));
views.get("cbnotif").vw.setLeft((int)((90d / 100 * width) - (views.get("cbnotif").vw.getWidth())));
views.get("cbactivate").vw.setLeft((int)((90d / 100 * width) - (views.get("cbactivate").vw.getWidth())));
views.get("cbverticalunlock").vw.setLeft((int)((90d / 100 * width) - (views.get("cbverticalunlock").vw.getWidth())));
// The column starts 2% of the height below panel2's bottom edge; later rows use 1% gaps.
views.get("cbactivate").vw.setTop((int)((views.get("panel2").vw.getTop() + views.get("panel2").vw.getHeight()) + (2d / 100 * height) ));
views.get("cbverticalunlock").vw.setTop((int)((views.get("cbactivate").vw.getTop() + views.get("cbactivate").vw.getHeight()) + (1d / 100 * height) ));
views.get("cbnotif").vw.setTop((int)((views.get("cbverticalunlock").vw.getTop() + views.get("cbverticalunlock").vw.getHeight()) + (1d / 100 * height) ));
// Centres the label on its checkbox row: checkbox top plus half its height, minus half the label's
// height.
views.get("lbactivate").vw.setTop((views.get("cbactivate").vw.getTop() + views.get("cbactivate").vw.getHeight()/2) - (views.get("lbactivate").vw.getHeight()/2)  );
views.get("lbnotif").vw.setLeft((int)((50d / 100 * width) - (views.get("lbnotif").vw.getWidth()/2)));
views.get("lbverticalunlock").vw.setTop((views.get("cbverticalunlock").vw.getTop() + views.get("cbverticalunlock").vw.getHeight()/2) - (views.get("lbverticalunlock").vw.getHeight()/2)  );
views.get("lbactivate").vw.setLeft((int)((50d / 100 * width) - (views.get("lbactivate").vw.getWidth()/2)));
views.get("lbverticalunlock").vw.setLeft((int)((50d / 100 * width) - (views.get("lbverticalunlock").vw.getWidth()/2)));
views.get("lbnotif").vw.setTop((views.get("cbnotif").vw.getTop() + views.get("cbnotif").vw.getHeight()/2) - (views.get("lbnotif").vw.getHeight()/2)  );
}

}
