/*
 * Notified on filter changes; VideoTopView passes true for its special row.
 */
package widget.wcj;

public interface OnFilterChangeListener {
    void onFilterChanged(boolean special);
}
