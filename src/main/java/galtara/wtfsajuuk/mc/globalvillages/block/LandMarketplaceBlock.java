/*
 * A market block for a village's land marketplace, built like the docks block: it rejects a second
 * marketplace in the same village, stores its position in the village data, and creates a
 * LandMarketplaceBlockEntity for each placed block.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.LandMarketplaceBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

public class LandMarketplaceBlock extends MarketBlock {

	public LandMarketplaceBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283825_)
				.m_280658_(NoteBlockInstrument.BASS).m_60978_(1.5F)
				.m_60918_(SoundType.f_56736_).m_278183_());
	}

	@Override
	protected void placementAllowedInVillage(VillageData villageData) throws GVGeneralException {
		// The GVGeneralException message is shown to the placing player by the base class and the
		// placement returns no state.
		if(villageData.hasLandMarketPlace()) {
			throw new GVGeneralException("The village already has a Land market place");
		}
	} 

	@Override
	protected void updateVillageData(VillageData villageData, BlockPos pos) {
		// Called with the placed position after placement and with null on removal, so the entry
		// is set or cleared.
		villageData.setLandMarketPlace(pos);
	}

	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new LandMarketplaceBlockEntity(pos, state);
	}

}
