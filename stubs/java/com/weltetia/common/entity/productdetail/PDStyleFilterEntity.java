/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.entity.productdetail;

import java.util.List;

/** One style row: its title and buttons. */
public class PDStyleFilterEntity {
    public String title;
    public List<PDStylePropertyEntity> buttons;
}
