/*
 * A market block for a village's docks: placement is refused when the village already records
 * docks, and the placed position is stored as the village's docks location, with a
 * DocksBlockEntity created for each placed block.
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
import galtara.wtfsajuuk.mc.globalvillages.block.entity.DocksBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

public class DocksBlock extends MarketBlock {

	public DocksBlock() {
		super(BlockBehaviour.Properties.m_284310_()
				.m_284180_(MapColor.f_283825_)
				.m_280658_(NoteBlockInstrument.BASS).m_60978_(1.5F)
				.m_60918_(SoundType.f_56736_).m_278183_());
	}

	@Override
	protected void placementAllowedInVillage(VillageData villageData) throws GVGeneralException {
		// Limits each village to one docks; the base class sends this message to the placing
		// player and returns no placement state.
		if(villageData.hasDocks()) {
			throw new GVGeneralException("The village already has a Docks");
		}
	} 

	@Override
	protected void updateVillageData(VillageData villageData, BlockPos pos) {
		// pos is the placed position after placement and null on removal, so the docks entry is
		// set or cleared.
		villageData.setDocks(pos);
	}

	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new DocksBlockEntity(pos, state);
	}

}
