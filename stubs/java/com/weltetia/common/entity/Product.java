/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity;

/** A product of a pack. */
public class Product {
    private String id;
    private String name;
    private String imageUrl;
    private String imageDomain;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId(Long id) {
        this.id = id == null ? null : String.valueOf(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String imageUrl, String imageDomain) {
        this.imageUrl = imageUrl;
        this.imageDomain = imageDomain;
    }

    public String getImageUrl() {
        return imageDomain == null || imageUrl == null || imageUrl.startsWith("http") ? imageUrl : imageDomain + imageUrl;
    }
}
