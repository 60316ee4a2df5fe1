/*
 * Holds a server reply's state flag and result text. Callers compare state with "true" and parse
 * res as a number.
 */
package widget.wcj;

public class CommonResult {
    public String state;
    public String res;
}
