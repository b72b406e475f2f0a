/*
 * Data holder for one game entry in the games lists. It implements Serializable so that a whole
 * entry can be put into an Intent or a Bundle and rebuilt on the receiving side. Every field
 * except ismy is a string kept as the server sent it.
 */
package com.zalmenix.common.bean;

/**
 * A game (getQiPaiTwo / getQiPaiTwoGame). ismy 1 = an own lottery game (opens the bet screen),
 * otherwise a third-party game (code, type); pailietype "2" = half-width cell; content = HTML rules.
 */
public class QiPaiTwoBean implements java.io.Serializable {
    private String id;
    private String name;
    private String biaoshi;
    private String code;
    private String type;
    /**
     * Compared as a string; any value other than "2", including null, is not a half-width cell.
     */
    private String pailietype;
    private String icon;
    /**
     * Because ismy is an int, a missing value reads as 0 and the game is treated as third-party;
     * only 1 marks an own game.
     */
    private int ismy;
    private String content;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBiaoshi() { return biaoshi; }
    public void setBiaoshi(String biaoshi) { this.biaoshi = biaoshi; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPailietype() { return pailietype; }
    public void setPailietype(String pailietype) { this.pailietype = pailietype; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getIsmy() { return ismy; }
    public void setIsmy(int ismy) { this.ismy = ismy; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
