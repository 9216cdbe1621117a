/*
 * Supplies ViewDecorator instances through create; EmptyViewDecoratorFactory is one
 * implementation.
 */
package ui.decorator;

public interface ViewDecoratorFactory {
    ViewDecorator create();
}
