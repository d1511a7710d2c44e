/*
 * Keeps a fixed catalogue of app entries in the shared static list apps, which the static block
 * fills with five entries when the class first loads. Each entry pairs a drawable icon, display
 * name, short description, rating and package name. The constructor leaves the long description
 * null, so it is set only through setLongDesc. Every field stays mutable through its setter, so
 * anyone reading apps sees later changes.
 */
package com.zenrovia.developerapps;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;

public class ApplicationInfo {
    /**
     * Package-private and modifiable, so any class in this package can add, remove or reorder
     * entries; the insertion order below is the order readers iterate.
     */
    static List<ApplicationInfo> apps;
    @DrawableRes private int icon;
    private String shortDesc;
    private String longDesc;
    private float rating;
    private String appName;
    private String packageName;
    static{
        apps = new ArrayList<>();
        apps.add(new ApplicationInfo(R.drawable.pdf_utility,"PDF Utility - Lite", "PDF Utility is very comprehensive tool to perform various operation on pdf files",3.8f,"com.ellavik.lite.pdf"));
        // The rating parameter is a float, so the integer 4 here widens to 4.0f.
        apps.add(new ApplicationInfo(R.drawable.dup_file_finders,"Duplicate File Finder-Remover", "Search and delete the duplicate of all type files from the phone.",4,"com.zenrovia.duplicateimagefinder"));
        apps.add(new ApplicationInfo(R.drawable.hasoto,"HaSoTo - Jokes, Shayari", "The app to create and share jokes, shayari, kavita, greetings and many more",4.9f,"com.zenrovia.hasoto"));
        apps.add(new ApplicationInfo(R.drawable.white_noise,"White Noise", "This application generates the white noise which help better sleep baby.",4.4f,"com.zenrovia.noise"));
        apps.add(new ApplicationInfo(R.drawable.whiteboard,"Whiteboard", "Powerful tool to help people sketch on phones, demonstrate your ideas, keep temporary notes.",3.5f,"com.zenrovia.whiteboard"));
    }
    /**
     * Arguments come in a different order from the fields: name before short description, and the
     * package name last as pkg.
     */
    public ApplicationInfo(@DrawableRes int icon, String appName, String shortDesc, float rating, String pkg){
        this.icon = icon;
        this.shortDesc = shortDesc;
        this.rating = rating;
        this.appName = appName;
        this.packageName = pkg;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }


}
