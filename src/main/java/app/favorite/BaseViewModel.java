/*
 * Empty ViewModel subclass that adds no state or behaviour of its own.
 */
package app.favorite;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {}
