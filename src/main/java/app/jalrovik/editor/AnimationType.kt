/*
 * Closed set of preview transitions; a when over it must cover all three.
 */
package app.jalrovik.editor

/** How the editor preview moves to a changed icon. */
enum class AnimationType {
    SLIDE,
    FADE,
    IMMEDIATE
}
