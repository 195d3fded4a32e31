/*
 * Shows a blocking information dialog and, once it is closed, exits the JVM with status 0, so this
 * launch stops.
 */
package com.telbetix.depackager;

import javax.swing.JOptionPane;

public class RestartPrompt {

    public static void show() {
        JOptionPane.showMessageDialog(
                null,
                "Cobblemon patched jar created.\nPlease enable any Cobblemon addons and launch again! :3",
                "Cobblemon Kotlin Patcher",
                JOptionPane.INFORMATION_MESSAGE
        );
        System.exit(0);
    }
}
