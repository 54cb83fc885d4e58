// Stand-in for the B4XCollections library's code module: only used as a module field type.
package com.jalnevan.criticalmessenger;

public class b4xcollections {
}
