package de.amberhome.locale;

import java.util.Locale;

/** Stand-in for the AHLocale library's locale object: Initialize() takes the default Locale. */
public class AHLocale {
    private Locale locale = Locale.getDefault();

    public AHLocale() {
    }
    /** ISO 3166 country code of the locale (may be ""). */
    public String getCountry() {
        return locale.getCountry();
    }
    public void Initialize() {
        locale = Locale.getDefault();
    }
}
