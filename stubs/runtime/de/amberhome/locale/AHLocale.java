package de.amberhome.locale;

public class AHLocale {
    public AHLocale() {
    }
    public String getCountry() {
        throw new UnsupportedOperationException("stub");
    }
    public void Initialize() {
        throw new UnsupportedOperationException("stub");
    }
}
