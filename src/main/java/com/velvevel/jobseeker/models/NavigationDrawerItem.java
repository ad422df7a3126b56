/*
 * Holds one navigation drawer entry's id, icon, label and optional badge text, built through the
 * static create factories because the constructor is private. Equality and hash code use only id,
 * so two items with the same id but different labels count as equal in sets and lookups.
 */
package com.velvevel.jobseeker.models;

public class NavigationDrawerItem {

    private int id;
    private int icon;
    private String label;
    private String badge;

    private NavigationDrawerItem(){ }

    public static NavigationDrawerItem create(int id, int icon, String label) {
        return create(id, icon, label, null);
    }
    public static NavigationDrawerItem create(int id, int icon, String label, String badge) {
        NavigationDrawerItem destination = new NavigationDrawerItem();
        destination.setId(id);
        destination.setIcon(icon);
        destination.setLabel(label);
        // A null badge is simply not set, which leaves the field null just as the three-argument
        // overload does.
        if(badge != null) destination.setBadge(badge);
        return destination;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }
    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }

    public String getBadge() {
        return badge;
    }
    public void setBadge(String badge)
    {
        this.badge = badge;
    }
    public void setBadge(int number) {
        // Counts of zero or below clear the badge: 5 gives "5", while 0 or -2 give null.
        this.badge = number > 0 ? String.valueOf(number) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NavigationDrawerItem that = (NavigationDrawerItem) o;

        if (id != that.id) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
