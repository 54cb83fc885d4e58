// Stand-in for the SizeToFit B4X library module: only used as a module field type by the app.
package com.jalnevan.criticalmessenger;

public class sizetofit {
}
