/*
 * A mutable tab entry holding an id, a name and a selected flag.
 */
package com.zalmenix.common.bean;

/** A video class tab (config videoClass); id -1 = recommended; checked marks the selected tab. */
public class VideoClassBean {
    private int id;
    private String name;
    private boolean checked;

    /**
     * Leaves id 0, name null and checked false, for code that fills the fields through the
     * setters.
     */
    public VideoClassBean() {
    }

    /**
     * Builds a ready tab, e.g. new VideoClassBean(-1, name, true) for a recommended tab shown as
     * selected.
     */
    public VideoClassBean(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
