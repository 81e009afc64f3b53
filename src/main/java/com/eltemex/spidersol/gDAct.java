/*
 * Declares gDAct as a public class with no fields or methods.
 */
package com.eltemex.spidersol;

public class gDAct {
}
