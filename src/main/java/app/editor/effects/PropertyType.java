/*
 * Marks whether an EditProperty belongs to the adjust or the filter group.
 */
package app.editor.effects;

public enum PropertyType {
   ADJUST,
   FILTERS
}
