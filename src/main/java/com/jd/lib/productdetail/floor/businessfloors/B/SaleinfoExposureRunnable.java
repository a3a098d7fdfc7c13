/*
 * Reports the sale-info exposure by passing the event id "Productdetail_SaleinfoExpo" to the
 * floor's dealMtaClpParam.
 */
package com.jd.lib.productdetail.floor.businessfloors.B;

final class SaleinfoExposureRunnable implements Runnable {
   final BusinessPromotionFloorB floor;

   SaleinfoExposureRunnable(BusinessPromotionFloorB floor) {
            this.floor = floor;
        }

   public final void run() {
                    this.floor.dealMtaClpParam("Productdetail_SaleinfoExpo");
                }
        }
