/*
 * Declares an empty public class with no fields or methods.
 */
package com.dev.dawood_marikar.app.tellafriend;

public class AlertDialogManager {
}
