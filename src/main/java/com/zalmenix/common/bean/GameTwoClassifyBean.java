/*
 * Data holder for a game class tab. checked only changes through setChecked, so keeping a single
 * tab selected is up to the code that sets it.
 */
package com.zalmenix.common.bean;

/** A game class tab (getQiPaiTwoClassic); checked marks the selected tab. */
public class GameTwoClassifyBean {
    private String id;
    private String name;
    private boolean checked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
