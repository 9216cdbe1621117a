/*
 * Factory whose create call returns a new no-op EmptyViewDecorator each time.
 */
package ui.decorator;

public class EmptyViewDecoratorFactory implements ViewDecoratorFactory {
    @Override
    public ViewDecorator create() {
        return new EmptyViewDecorator();
    }
}
