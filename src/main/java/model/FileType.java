/*
 * There is a single constant, so every attachment is the same kind.
 */
package model;

/** Kind of a file attached to an AI chat message (stored by name through FileTypeAdapter). */
public enum FileType {
    FILE
}
