package com.evvonex.pickaxe;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/** Loads the built plug-in on a stand-in server for each test, as the console does. */
abstract class PluginTest {
    /**
     * A new folder per test, kept across stop() and start() within one test.
     */
    @TempDir
    File pluginsFolder;
    StandInServer server;
    EvvonexPickaxe plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(pluginsFolder);
        // Loads from target/classes, so the main code must be compiled first.
        plugin = (EvvonexPickaxe) server.load(new File("target/classes"));
    }

    @AfterEach
    void stop() throws Exception {
        // Runs onDisable, which saves data.yml.
        server.disable();
    }

    /** Runs a command and returns the sender's last message. */
    String console(String line) {
        server.dispatch(server.console, line);
        // Only the last reply is returned; throws when there is none.
        return server.consoleMessages.get(server.consoleMessages.size() - 1);
    }

    String as(StandInPlayer player, String line) {
        server.dispatch(player, line);
        return last(player.messages);
    }

    static String last(List<String> messages) { return messages.get(messages.size() - 1); }
}
