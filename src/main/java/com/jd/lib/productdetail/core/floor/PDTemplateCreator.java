/*
 * Template factory for the floor framework. It builds a FloorTemplate with a null constructor
 * argument and sets only its mId and bId to the given ids.
 */
package com.jd.lib.productdetail.core.floor;

import com.jd.lib.productdetail.core.entitys.temp.FloorTemplate;
import com.weltetia.sdk.platform.floor.utils.FloorTemplateCreator;

public class PDTemplateCreator extends FloorTemplateCreator<FloorTemplate>
{

    @Override
    public FloorTemplate createFloorTemplate(String mId, String bId)
    {
        FloorTemplate template = new FloorTemplate(null);
        template.mId = mId;
        template.bId = bId;
        return template;
    }

}
