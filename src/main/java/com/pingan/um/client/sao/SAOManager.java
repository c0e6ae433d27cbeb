/*
 * Declares an empty public class with no fields or methods.
 */
package com.pingan.um.client.sao;

public class SAOManager {

}
