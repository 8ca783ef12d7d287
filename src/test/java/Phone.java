import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Drives WebClient in MicroEmulator's headless emulator (RMS in memory), the way its host does:
 * starts, pauses, resumes and closes the MIDlet, and passes commands and keys to the current
 * screen.
 */
final class Phone {
    // A new emulator, with empty record stores, running WebClient.
    static WebClient start(String... extraArguments) {
        // Two fixed options and the class name, plus any extra arguments placed between them.
        String[] arguments = new String[3 + extraArguments.length];
        arguments[0] = "--appclassloader";
        arguments[1] = "system";
        System.arraycopy(extraArguments, 0, arguments, 2, extraArguments.length);
        // The MIDlet class name must come last, after every option.
        arguments[arguments.length - 1] = "WebClient";
        Headless.main(arguments);
        return midlet();
    }

    // Starts WebClient again in the same emulator, keeping its record stores.
    static WebClient restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return midlet();
    }

    static WebClient midlet() {
        return (WebClient) MIDletBridge.getCurrentMIDlet();
    }

    static void pause() {
        MIDletBridge.getMIDletAccess(midlet()).pauseApp();
    }

    static void resume() throws Exception {
        MIDletBridge.getMIDletAccess(midlet()).startApp();
    }

    // The host's Close MIDlet.
    static void close() throws Exception {
        MIDletBridge.getMIDletAccess(midlet()).destroyApp(true);
    }

    // The current screen, once the screen changes asked for so far have taken place.
    static Displayable current() throws InterruptedException {
        final Object done = new Object();
        // The lock is taken before callSerially. The notify cannot run until wait releases it, so
        // it is never missed.
        synchronized (done) {
            display().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            // Returns after 5 seconds even when the event thread has not reached the callback.
            done.wait(5000);
        }
        return display().getCurrent();
    }

    // Chooses the command of the current screen that has this label.
    static void command(String label) throws Exception {
        Displayable screen = current();
        // getCommands is not public on MicroEmulator's Displayable, so it is reached by
        // reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(screen);
        for (int i = 0; i < list.size(); i++) {
            Command command = (Command) list.elementAt(i);
            if (command.getLabel().equals(label)) {
                access().commandAction(command, screen);
                return;
            }
        }
        // A missing label fails the test instead of passing silently.
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static void keys(int... codes) throws InterruptedException {
        // Lets earlier screen changes finish, so the keys reach the intended screen.
        current();
        for (int i = 0; i < codes.length; i++) {
            access().keyPressed(codes[i]);
        }
        // Waits again so callers see the screen the keys led to.
        current();
    }

    static Display display() {
        return Display.getDisplay(midlet());
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
    }
}
