/*
 * Drives per-level timed work from the END phase of each server level tick. Each ServerLevel has
 * its own tick counter in tickCounters and its own map from target tick to task in scheduledTasks.
 * scheduleTask stores a task under counter plus delay; checkTasks advances the counter and runs
 * and removes every task whose target has been reached. The same handler compares the day time
 * with two fixed points, logging at morning and processing tax at night. Both maps are plain
 * HashMaps keyed by level object.
 */
package galtara.wtfsajuuk.mc.globalvillages.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.helpers.GVTaxHelper;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GVWorldTickEvent {
    /**
     * Counts END-phase ticks seen per level; it is 1 after the first tick the level receives.
     */
    private static final Map<ServerLevel, Integer> tickCounters = new HashMap<>();
    /**
     * Keys are absolute counter values, not delays.
     */
    private static final Map<ServerLevel, Map<Integer, Runnable>> scheduledTasks = new HashMap<>();
    private static final long MORNING_TIME = 1000L;
    private static final long NIGHT_TIME = 12500L;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel serverLevel) {
            // Each level advances its own counter and runs the tasks scheduled for it.
            checkTasks(serverLevel);

            // Day time wraps every 24000 ticks, so 25000 gives 1000 and fires the morning event
            // again. Only exact equality matches, so a tick that jumps past 1000 or 12500 without
            // landing on it fires nothing that day.
            long timeOfDay = serverLevel.m_46468_() % 24000;
            if (timeOfDay == MORNING_TIME) {
                triggerMorningEvent(serverLevel);
            } else if (timeOfDay == NIGHT_TIME) {
                triggerNightEvent(serverLevel);
            }
        }
    }

    private static void checkTasks(ServerLevel serverLevel) {
        tickCounters.putIfAbsent(serverLevel, 0);
        // The counter advances before tasks are checked, so a task scheduled with delay 1 when the
        // counter is 5 (target 6) runs on the very next tick.
        int tickCount = tickCounters.get(serverLevel) + 1;
        tickCounters.put(serverLevel, tickCount);

        Map<Integer, Runnable> tasks = scheduledTasks.get(serverLevel);
        if (tasks != null) {
            tasks.entrySet().removeIf(entry -> {
                // Using <= also runs tasks whose target already passed, such as one scheduled with
                // a delay of 0 or less.
                if (entry.getKey() <= tickCount) {
                    entry.getValue().run();
                    return true; // Remove task after execution
                }
                return false;
            });
        }
    }

    /**
     * Only logs; no morning work is done.
     */
    private static void triggerMorningEvent(ServerLevel level) {
        GVLogger.debug("Running global villages day start event for dimention: " + level.m_46472_());

    }

    private static void triggerNightEvent(ServerLevel level) {
        GVLogger.debug("Running global villages day end event for dimention: " + level.m_46472_());
        // Tax runs once per level each time that level's day time lands on 12500.
        GVTaxHelper.processTax(level);
    }

    // Utility method to schedule a task after a certain number of ticks
    public static void scheduleTask(ServerLevel level, int delayInTicks, Runnable task) {
        scheduledTasks.putIfAbsent(level, new HashMap<>());
        // Target ticks are map keys, so a task scheduled for a tick that already has one is chained
        // after it and both run.
        int targetTick = tickCounters.getOrDefault(level, 0) + delayInTicks;
        // The task already stored runs before the newly added one.
        scheduledTasks.get(level).merge(targetTick, task, (first, second) -> () -> {
            first.run();
            second.run();
        });
    }
}
