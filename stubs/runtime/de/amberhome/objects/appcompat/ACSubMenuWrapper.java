package de.amberhome.objects.appcompat;

public class ACSubMenuWrapper {
    public ACSubMenuWrapper() {
    }
}
