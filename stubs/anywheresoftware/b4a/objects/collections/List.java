// Stand-in for the generating tool's runtime: a list, uninitialised until it wraps a java.util.List.
package anywheresoftware.b4a.objects.collections;

public class List {
    private java.util.List<?> list;

    public void setObject(java.util.List<?> list) {
        this.list = list;
    }

    public boolean IsInitialized() {
        return list != null;
    }

    public Object Get(int index) {
        return list.get(index);
    }

    public int IndexOf(Object item) {
        return list.indexOf(item);
    }

    public int getSize() {
        return list.size();
    }
}
