/*
 * Holds one camera or recording entry, filled from server JSON.
 */
package com.zenravex.zenravex;

class CameraItem {
    public String name;
    public String url;
    public String iconUrl;
    public int id;
    public int open;
}
