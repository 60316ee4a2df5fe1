package widget.wcj;

/**
 * One filter item ({type_id, type_name}); type_id 0 is "all". checked is kept on the client only.
 */
public class VideoType {
    private int type_id;
    private String type_name;
    private boolean checked;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
