package de.amberhome.objects.appcompat;

public class ACMenuItemWrapper {
    public ACMenuItemWrapper() {
    }
    public static final int SHOW_AS_ACTION_ALWAYS = 2;
    public int getId() {
        throw new UnsupportedOperationException("stub");
    }
    public void setShowAsAction(int p0) {
        throw new UnsupportedOperationException("stub");
    }
}
