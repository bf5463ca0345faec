// Stand-in for the generating tool's runtime: a panel (a BALayout that holds other views).
package anywheresoftware.b4a.objects;

public class PanelWrapper extends ViewWrapper {
}
