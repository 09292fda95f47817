/*
 * Holds one Editor reference, fixed by its constructor.
 */
package danger.ui;

final class Editor$1 {
    final Editor editor;

    Editor$1(Editor editor) {
        this.editor = editor;
    }
}
