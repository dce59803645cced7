/*
 * Declares an empty class; it has no fields, methods or behaviour.
 */
package com.rennetra.lapple.Pm.Model;

public class RxOrder {
}
