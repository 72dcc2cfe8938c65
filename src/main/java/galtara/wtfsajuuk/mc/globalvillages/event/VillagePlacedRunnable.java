/*
 * Task that, when run, makes the village center block entity it was built with rescan first its
 * entities and then its blocks.
 */
package galtara.wtfsajuuk.mc.globalvillages.event;

import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;

public class VillagePlacedRunnable implements Runnable {

    private VillageCenterBlockEntity villageCenterBlockEntity;

    public VillagePlacedRunnable(VillageCenterBlockEntity villageCenterBlockEntity) {
        this.villageCenterBlockEntity = villageCenterBlockEntity;
    }

    @Override
    public void run() {
        this.villageCenterBlockEntity.scanVillageEntities();
        this.villageCenterBlockEntity.scanVillageBlocks();
    }

}
