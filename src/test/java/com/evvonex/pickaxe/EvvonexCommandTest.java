/*
 * Drives the evvonex command from the console and from a player without admin rights, and compares
 * the exact reply text. It covers help, the permission refusal, reload, changing shard balances,
 * giving tools and tab completion. Each test begins with a new plug-in and an empty data folder,
 * so every balance starts at 0.
 */
package com.evvonex.pickaxe;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class EvvonexCommandTest extends PluginTest {
    @Test
    void helpIsForAnyoneAndSubcommandsNeedAdmin() {
        StandInPlayer steve = server.join("Steve", false);
        assertEquals("/evvonex axe [player]", as(steve, "evvonex"));
        assertEquals("You do not have permission.", as(steve, "evvonex reload"));
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        File config = new File(plugin.getDataFolder(), "config.yml");
        // Edits the config.yml that saveDefaultConfig wrote, so the reply shows the reload really
        // read the file from disk.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Evvonex config reloaded.", "Fresh."));
        assertEquals("Fresh.", console("evvonex reload"));
    }

    @Test
    void shardsChangeAndShowTheBalance() {
        assertEquals("Steve now has 250 shards.", console("evvonex shards give Steve 250"));
        // Removing more than the balance stops at 0, not at a negative count.
        assertEquals("Steve now has 0 shards.", console("evvonex shards remove Steve 999"));
        console("evvonex shards set Steve 7");
        assertEquals("Steve has 7 shards.", console("evvonex shards check Steve"));
    }

    @Test
    void shardsErrorsChangeNothing() {
        assertEquals("/evvonex shards <give|set|remove|check> <player> [amount]", console("evvonex shards give"));
        assertEquals("Specify amount.", console("evvonex shards give Steve"));
        // A non-numeric amount gives a message instead of an exception.
        assertEquals("Invalid amount.", console("evvonex shards give Steve abc"));
        assertEquals("Unknown shards action.", console("evvonex shards steal Steve 5"));
        assertEquals("Steve has 0 shards.", console("evvonex shards check Steve"));
    }

    @Test
    void giveHandsTheChosenToolToTheTarget() {
        StandInPlayer steve = server.join("Steve", false);
        assertEquals("Gave Evvonex Axe to Steve", console("evvonex give Steve axe"));
        // The receiver is told as well, and the tool goes into slot 0 of the empty inventory.
        assertEquals("You received a Evvonex Axe!", last(steve.messages));
        // Unlike createEvvonexAxe, which has no owner, the axe given by the command records
        // Steve's UUID.
        assertTrue(plugin.pickaxe().isEvvonexAxe(steve.getInventory().getItem(0)));
        assertEquals(steve.getUniqueId(), plugin.pickaxe().getOwner(steve.getInventory().getItem(0)));
    }

    @Test
    void giveRefusesAMissingPlayerAndDropsWhenFull() {
        // The command with no player name and give with an offline name are both refused.
        assertEquals("Specify a player.", console("evvonex pickaxe"));
        assertEquals("Player not online.", console("evvonex give Bob"));
        StandInPlayer bob = server.join("Bob", false);
        // Filling slots 0 to 35 leaves no free storage slot, so the tool must be dropped into the
        // world.
        for (int i = 0; i < 36; i++) bob.getInventory().setItem(i, new ItemStack(Material.STONE));
        // With no tool named, give hands out the pickaxe, as the dropped item shows.
        console("evvonex give Bob");
        assertTrue(plugin.pickaxe().isEvvonexPickaxe(server.world.dropped.get(0)));
    }

    @Test
    void tabCompletesEachArgument() {
        server.join("Steve", false);
        // Completions depend on the argument position: actions after shards, online names after
        // pickaxe, and tool kinds after give and a name.
        assertEquals(List.of("give", "set", "remove", "check"), server.tabComplete(server.console, "evvonex shards "));
        assertEquals(List.of("Steve"), server.tabComplete(server.console, "evvonex pickaxe "));
        assertEquals(List.of("pickaxe", "axe"), server.tabComplete(server.console, "evvonex give Steve "));
    }
}
