/*
 * Shows the village overview: a panel with a header, one line per count and a grid of buffered
 * items. setVillageData stores the data and the scanning flag, and turns the item buffer into
 * stacks once, in key order. m_88315_ then draws on every frame: the background and header band
 * first, then the name and type, then the count lines. renderLines returns the y where the item
 * grid starts. When no data has arrived yet, only the header and a placeholder line are drawn.
 */
package galtara.wtfsajuuk.mc.globalvillages.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import galtara.wtfsajuuk.mc.globalvillages.GVFontUtil;
import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GlobalConstants;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.VillageCenterGuiContainer;
import galtara.wtfsajuuk.mc.globalvillages.datapack.RewardItemData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillagerProfessionCount;

/**
 * Village overview. It starts without data and shows what the last VillageCenterSyncPacket sent
 * through setVillageData.
 */
public class VillageCenterContainerScreen extends AbstractContainerScreen<VillageCenterGuiContainer>
		implements GlobalConstants {

	/**
	 * Colors are ARGB with full alpha, so every fill is opaque.
	 */
	private static final int BACKGROUND_COLOR = 0xFFC6C6C6;
	private static final int HEADER_COLOR = 0xFF373737;
	private static final int SLOT_COLOR = 0xFF8B8B8B;

	private static final int MARGIN = 8;
	private static final int HEADER_HEIGHT = 28;
	private static final int LINE_HEIGHT = 8;
	/**
	 * Every line except the village name is drawn at three quarters size. LINE_HEIGHT of 8 fits
	 * that scaled text.
	 */
	private static final float TEXT_SCALE = 0.75F;
	/**
	 * Nine slots per row, so item i goes in row i / 9 and column i % 9.
	 */
	private static final int ITEM_COLUMNS = 9;

	private final GVFontUtil fontUtil = new GVFontUtil();
	private final String titleText;

	/**
	 * Stays null until the first sync, and m_88315_ checks it before drawing any count.
	 */
	private VillageData villageData;
	private boolean isScanning;
	/**
	 * One stack per buffered item, its count set to the buffered quantity, built when data
	 * arrives so rendering does not rebuild stacks every frame.
	 */
	private List<ItemStack> bufferedItems = new ArrayList<>();

	public VillageCenterContainerScreen(VillageCenterGuiContainer menu, Inventory playerInventory, Component title) {
		super(menu, playerInventory, title);
		this.titleText = title.getString();
		this.f_97726_ = 176;
		this.f_97727_ = 222;
	}

	/**
	 * Null data means the server has none for this village yet.
	 */
	public void setVillageData(VillageData villageData, boolean isScanning) {
		this.villageData = villageData;
		this.isScanning = isScanning;
		// A new list replaces the old one, so stacks from earlier data never mix with the new
		// buffer.
		this.bufferedItems = new ArrayList<>();
		if (villageData != null) {
			// The TreeMap sorts the buffer by key, so the grid order stays the same from one sync
			// to the next whatever order the map had.
			for (RewardItemData item : new TreeMap<>(villageData.getItemBuffer()).values()) {
				try {
					// Only the first stack of the conversion is kept, and its count is then set to
					// the full buffered quantity.
					ItemStack stack = item.toItemStack(1).get(0);
					stack.m_41764_(item.getQuantity());
					this.bufferedItems.add(stack);
				} catch (GVGeneralException e) {
					// An item that cannot be converted is logged and left out, so later items move
					// up one slot in the grid.
					GVLogger.error("Cannot show buffered item %s: %s", item.getItem(), e.getMessage());
				}
			}
		}
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		int left = this.f_97735_;
		int top = this.f_97736_;
		guiGraphics.m_280509_(left, top, left + this.f_97726_, top + this.f_97727_, BACKGROUND_COLOR);
		// Painted after the full background so the header band sits on top of it, covering the
		// first 28 pixels from top.
		guiGraphics.m_280509_(left, top, left + this.f_97726_, top + HEADER_HEIGHT, HEADER_COLOR);
	}

	/**
	 * Left empty: the default labels (title and "Inventory") do not fit a menu without slots, and
	 * the text is drawn in render instead.
	 */
	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		renderHeader(guiGraphics);
		// Without data the header still shows the title, but no counts or grid are drawn.
		if (this.villageData == null) {
			fontUtil.drawString(guiGraphics, "No village data yet", this.f_97735_ + MARGIN,
					this.f_97736_ + HEADER_HEIGHT + MARGIN, TEXT_COLOR);
			return;
		}
		// Starts 6 pixels below the header band, at top + 34.
		int y = renderLines(guiGraphics, this.f_97736_ + HEADER_HEIGHT + 6);
		renderBufferedItems(guiGraphics, y);
	}

	private void renderHeader(GuiGraphics guiGraphics) {
		int left = this.f_97735_ + MARGIN;
		int top = this.f_97736_ + 6;
		String name = this.titleText;
		// Falls back to the screen title when there is no data, or the village name is null or
		// empty.
		if (this.villageData != null && this.villageData.getName() != null && !this.villageData.getName().isEmpty()) {
			name = this.villageData.getName();
		}
		fontUtil.drawString(guiGraphics, name, left, top, HEADING_1_COLOR, 1F, true);

		if (this.isScanning) {
			String scanning = "Scanning...";
			float width = fontUtil.getStringWidth(scanning, TEXT_SCALE);
			// Right-aligned: its right edge sits MARGIN pixels inside the panel's right side,
			// because the scaled text width is subtracted.
			fontUtil.drawString(guiGraphics, scanning, this.f_97735_ + this.f_97726_ - MARGIN - width, top,
					HEADING_2_COLOR, TEXT_SCALE);
		}

		if (this.villageData != null) {
			String type = this.villageData.getTypeName() + " (" + this.villageData.getBiome() + ")";
			// Drawn 11 pixels below the name, still inside the 28 pixel header.
			fontUtil.drawString(guiGraphics, type, left, top + 11, HEADING_2_COLOR, TEXT_SCALE);
		}
	}

	/**
	 * Draws the counts one line each, sub entries indented and sorted by id; returns the y below
	 * the last line.
	 */
	private int renderLines(GuiGraphics guiGraphics, int startY) {
		List<String> lines = new ArrayList<>();
		lines.add("Villagers: " + this.villageData.getVillagersCount());
		for (Map.Entry<String, VillagerProfessionCount> entry : new TreeMap<>(this.villageData.getProfessions()).entrySet()) {
			// A null profession entry reads as 0 instead of failing.
			int count = entry.getValue() == null ? 0 : entry.getValue().getCount();
			lines.add("  " + entry.getKey() + ": " + count);
		}
		lines.add("Beds: " + this.villageData.getNumberOfBeds() + "   Doors: " + this.villageData.getNumberOfDoors());
		lines.add("Containers: " + this.villageData.getNumberOfContainers());
		lines.add("Total blocks: " + this.villageData.getTotalBlocks());
		lines.add("Farmland: " + this.villageData.getFarmland().totalPotentialYield());
		addCountLines(lines, this.villageData.getFarmland());
		lines.add("Entities: " + this.villageData.getEntityCounts().totalPotentialYield());
		addCountLines(lines, this.villageData.getEntityCounts());
		// Always the last line, so the grid from renderBufferedItems starts right below this
		// heading.
		lines.add(this.bufferedItems.isEmpty() ? "Buffered items: none" : "Buffered items:");

		int x = this.f_97735_ + MARGIN;
		int y = startY;
		for (String line : lines) {
			fontUtil.drawString(guiGraphics, line, x, y, TEXT_COLOR, TEXT_SCALE);
			// Each line adds 8. With two professions and one farmland and one entity entry there
			// are 11 lines, so the method returns startY + 88.
			y += LINE_HEIGHT;
		}
		return y;
	}

	private void addCountLines(List<String> lines, Map<String, Integer> counts) {
		// Sorted copy, so entries always appear in id order.
		for (Map.Entry<String, Integer> entry : new TreeMap<>(counts).entrySet()) {
			lines.add("  " + entry.getKey() + ": " + entry.getValue());
		}
	}

	/**
	 * Buffered items in rows of nine slots, each with its quantity in the slot's lower right
	 * corner.
	 */
	private void renderBufferedItems(GuiGraphics guiGraphics, int startY) {
		for (int i = 0; i < this.bufferedItems.size(); i++) {
			ItemStack stack = this.bufferedItems.get(i);
			// Item 10, for example, goes in column 1 of row 1, one ITEM_SLOT_SIZE right and one
			// down from the first slot.
			int x = this.f_97735_ + MARGIN + (i % ITEM_COLUMNS) * ITEM_SLOT_SIZE;
			int y = startY + (i / ITEM_COLUMNS) * ITEM_SLOT_SIZE;
			// The slot square is one pixel smaller than the step between slots, which leaves a one
			// pixel gap. The item is drawn one pixel in from the corner.
			guiGraphics.m_280509_(x, y, x + ITEM_SLOT_SIZE - 1, y + ITEM_SLOT_SIZE - 1, SLOT_COLOR);
			guiGraphics.m_280480_(stack, x + 1, y + 1);

			String count = String.valueOf(stack.m_41613_());
			float width = fontUtil.getStringWidth(count, TEXT_SCALE);
			// The count is right-aligned against the slot's inner edge, and its y sits 7 pixels
			// above the slot's bottom.
			fontUtil.drawString(guiGraphics, count, x + ITEM_SLOT_SIZE - 1 - width, y + ITEM_SLOT_SIZE - 7,
					HEADING_1_COLOR, TEXT_SCALE, true);
		}
	}
}
