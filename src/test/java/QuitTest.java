/*
 * Runs the program in a child JVM, clicks Quit from the menu or from the tutorial, and expects the
 * child to exit with 0.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class QuitTest {
	/** In a child JVM: starts the program, clicks the given points and waits for it to end. */
	public static void main(String[] points) throws Exception {
		Harness.start();
		for (int i = 0; i < points.length; i += 2) {
			Harness.click(Integer.parseInt(points[i]), Integer.parseInt(points[i + 1]), MouseEvent.BUTTON1);
		}
		// If the program has not ended after 10 s, exit code 3 makes the test fail.
		Thread.sleep(10000);
		System.exit(3);
	}

	@Test
	void quitOnTheMenuOrTheTutorialEndsTheProgram() throws Exception {
		assertEquals(0, run("500", "650"));
		// The first pair opens the tutorial, and the second clicks at (850, 850) inside it.
		assertEquals(0, run("500", "450", "850", "850"));
	}

	private static int run(String... points) throws Exception {
		// Relaunches the same java binary with this classpath, running QuitTest.main with the
		// points as arguments.
		List<String> command = new ArrayList<String>(Arrays.asList(ProcessHandle.current().info().command().get(),
				"-cp", System.getProperty("java.class.path"), "QuitTest"));
		command.addAll(Arrays.asList(points));
		Process child = new ProcessBuilder(command).inheritIO().start();
		assertTrue(child.waitFor(30, TimeUnit.SECONDS));
		return child.exitValue();
	}
}
