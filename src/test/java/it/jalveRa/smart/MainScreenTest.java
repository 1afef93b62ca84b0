package it.jalveRa.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import it.jalveRa.smart.fragment.MemoryBoostFragment;
import it.jalveRa.smart.torch.check;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Test
	public void toolsOpenFromPageOne() {
		MainActivity main = Screens.main();
		assertTrue(Screens.shown(main) instanceof MemoryBoostFragment);
		Screens.tapTool(main, 2);
		assertEquals(check.class.getName(), org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
