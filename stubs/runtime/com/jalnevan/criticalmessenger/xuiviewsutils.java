// Stand-in for the XUI Views library's XUIViewsUtils module: only used as a module field type by the app.
package com.jalnevan.criticalmessenger;

public class xuiviewsutils {
}
