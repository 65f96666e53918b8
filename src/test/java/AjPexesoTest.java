/*
 * Drives the pexeso window through its menus, synthetic mouse releases on the board and
 * auto-answered dialogs, then checks card statuses, labels, lesson lists and the top-ten file. The
 * helper click turns a board slot into pixel coordinates, other finds a partner card by
 * comparison, and answer runs a background poller that presses a dialog's button once it appears.
 * Each test builds a fresh AjPexeso after deleting top10.txt, and the teardown disposes every
 * window so that no dialog or frame carries over.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/* Testy pod Xvfb, spoustene v koreni projektu: ctou obrazky/ a zapisuji top10.txt */
public class AjPexesoTest
{
	/**
	 * Caps each test so a dialog that nobody answers fails the test instead of hanging the run.
	 */
	@Rule public Timeout limit = Timeout.seconds( 60);
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * A relative path, so it resolves against the project root the tests run in.
	 */
	File top = new File( "top10.txt");
	AjPexeso app;
	/**
	 * Volatile because it is written on the event thread and read on the test thread.
	 */
	volatile String answered;

	@Before public void start()
	{
		// Deleting the file first makes a new Top start from placeholder rows, which
		// infoAndTopOpenTheirDialogs relies on.
		top.delete();
		app = new AjPexeso(); // jako main
	}

	@After public void stop()
	{
		// Closes frames and any dialog left open so later tests find only their own windows.
		for ( Window w : Window.getWindows()) w.dispose();
		top.delete();
	}

	// uvolneni mysi uprostred karty na pozici slot (1..maxX*maxY)
	void click( int slot)
	{
		AjPexeso.PlayingPlace p = app.hraciPlocha;
		// Slots count row by row from 1: with maxX 6, slot 8 gives column 1 and row 1, so x =
		// sizeCardX + 45 and y = sizeCardY + 34.
		int x = ( slot - 1) % app.maxX * app.sizeCardX + 45, y = ( slot - 1) / app.maxX * app.sizeCardY + 34;
		p.dispatchEvent( new MouseEvent( p, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	// pozice neodebrane karty, ktera s kartou na pozici s tvori par (match) nebo ne
	int other( int s, boolean match)
	{
		AjPexeso.PlayingPlace p = app.hraciPlocha;
		// Index 0 of the pack is skipped. The loop returns 0 when no such card remains.
		for ( int i = 1; i < p.packOfCards.getLength(); i++)
			if ( i != s && p.packOfCards.getStatus( i) != 3 && p.compare( p.packOfCards.getCard( s), p.packOfCards.getCard( i)) == match)
				return i;
		return 0;
	}

	// az se ukaze dialog title, vyplni jmeno (je-li) a stiskne jeho tlacitko
	void answer( final String title, final String name)
	{
		// The poller must start before the call that shows the dialog, because that call may not
		// return until the dialog closes. Its 200 checks 50 ms apart give up after about ten
		// seconds.
		new Thread( () -> {
			for ( int t = 0; t < 200; t++)
			{
				for ( Window w : Window.getWindows())
					if ( w.isShowing() && w instanceof JDialog && title.equals( (( JDialog) w).getTitle()))
					{
						// The press runs on the event thread, and answered is set before it so the
						// test can confirm which dialog was handled.
						EventQueue.invokeLater( () -> { answered = title; press( w, name); });
						return;
					}
				try { Thread.sleep( 50); } catch ( InterruptedException e) { return; }
			}
		}).start();
	}

	/**
	 * Depth-first search: every text field met before the first showing button gets the name, and
	 * the search stops at that button.
	 */
	static boolean press( Container c, String name)
	{
		for ( Component k : c.getComponents())
		{
			if ( k instanceof JTextField && name != null) (( JTextField) k).setText( name);
			if ( k instanceof JButton && k.isShowing()) { (( JButton) k).doClick(); return true; }
			if ( k instanceof Container && press( ( Container) k, name)) return true;
		}
		return false;
	}

	@Test public void startShowsMenusNewestPictureLessonAndFullDeck()
	{
		assertEquals( "Hra", app.getJMenuBar().getMenu( 0).getText());
		assertEquals( "Lekce", app.getJMenuBar().getMenu( 1).getText());
		assertEquals( "O programu", app.getJMenuBar().getMenu( 2).getText());
		assertEquals( 1, app.nabidky[ 1].getItemCount());
		assertEquals( "rok 2008", app.nabidky[ 1].getItem( 0).getText());
		assertTrue( (( JRadioButtonMenuItem) app.aMenuLessons.get( 0)).isSelected());
		assertEquals( "obrazky/ukazka-2008-01-lekce1a.jpg", app.karty);
		assertEquals( "Lekce : 1 / 01 / 2008 ", app.lessonLabel.getText());
		AjPexeso.Pack pack = app.hraciPlocha.packOfCards;
		// Each of the 36 dealt values must be distinct and lie in 0..36, or the array index fails.
		boolean [] seen = new boolean [ 37];
		assertEquals( 37, pack.getLength());
		for ( int i = 1; i < 37; i++)
		{
			assertEquals( 1, pack.getStatus( i));
			assertFalse( seen[ pack.getCard( i)]);
			seen[ pack.getCard( i)] = true;
		}
	}

	@Test public void gameOneResolvesPairOnThirdClick()
	{
		AjPexeso.Pack pack = app.hraciPlocha.packOfCards;
		// b does not match card 1. Two unmatched cards stay at status 4 until a third click turns
		// them back to 1.
		int b = other( 1, false);
		click( 1);
		click( b);
		assertEquals( 4, pack.getStatus( 1));
		assertEquals( 4, pack.getStatus( b));
		click( 1);
		assertEquals( 1, pack.getStatus( 1));
		assertEquals( 1, pack.getStatus( b));
		int m = other( 1, true);
		click( 1);
		click( m);
		// Clicking b resolves the matched pair 1 and m to status 3 and only then takes effect on
		// b.
		click( b);
		assertEquals( 3, pack.getStatus( 1));
		assertEquals( 3, pack.getStatus( m));
		assertEquals( 1, pack.getStatus( b));
		assertEquals( " Párů : 1 / 17", app.countPairs.getText());
		assertEquals( " Pokusů : 2", app.attempsLabel.getText());
	}

	@Test public void gamesTwoAndThreeAreFaceUpAndAskOnSecondPick()
	{
		app.polozky[ 1].doClick();
		AjPexeso.Pack pack = app.hraciPlocha.packOfCards;
		assertEquals( "obrazky/ukazka-2008-01-lekce1a.jpg", app.karty);
		for ( int i = 1; i < 37; i++)
			assertEquals( 2, pack.getStatus( i));
		int b = other( 1, false);
		click( 1);
		// The second pick opens the result dialog, so the poller is armed before it.
		answer( "Výsledek", null);
		click( b);
		assertEquals( "Výsledek", answered);
		assertEquals( 2, pack.getStatus( 1));
		assertEquals( 2, pack.getStatus( b));
		assertEquals( " Pokusů : 1", app.attempsLabel.getText());

		app.polozky[ 2].doClick();
		assertEquals( "obrazky/ukazka-2008-02-lekce2b.jpg", app.karty);
		assertEquals( "Lekce : 2 / 02 / 2008 ", app.lessonLabel.getText());
		assertEquals( 2, pack.getStatus( 1));
	}

	@Test public void lessonChoiceLoadsSheetAndLabels()
	{
		// Clears the sheet and labels first, so the assertions prove that the menu item set them.
		app.setCard( "");
		app.themeLabel.setText( "");
		app.lessonLabel.setText( "");
		(( JMenu) app.nabidky[ 1].getItem( 0)).getItem( 0).doClick();
		assertEquals( "obrazky/ukazka-2008-01-lekce1a.jpg", app.karty);
		assertEquals( "Téma : ukazka ", app.themeLabel.getText());
		assertEquals( "Lekce : 1 / 01 / 2008 ", app.lessonLabel.getText());
	}

	@Test public void gridSizeDealsNewDeckAndResizesWindow()
	{
		app.slozitost[ 0].doClick();
		assertEquals( 17, app.hraciPlocha.packOfCards.getLength());
		// slozitost[0] deals a 4-wide grid: 4 * 90 + 6 = 366 pixels wide, with 16 cards plus the
		// unused slot 0.
		assertEquals( 4 * 90 + 6, app.getWidth());
		assertEquals( 4 * 68 + 29 + 4 + app.getJMenuBar().getHeight() + app.scorePanel.getHeight(), app.getHeight());
		app.slozitost[ 2].doClick();
		assertEquals( 65, app.hraciPlocha.packOfCards.getLength());
		assertEquals( 8 * 90 + 6, app.getWidth());
	}

	@Test public void lessonFilesAreFilteredSortedAndSplit() throws Exception
	{
		for ( String ok : new String [] { "x-2007-3-lekce5b.jpeg", "zvirata-2007-03-lekce12a.jpg"})
			assertTrue( ok, app.nameTester( ok));
		// These fail on a hyphen in the theme, a non-numeric year, the extension, the word before
		// the number, the suffix letter or the lesson number.
		for ( String bad : new String [] { "moje-tema-2007-03-lekce1a.jpg", "x-rok-03-lekce1a.jpg", "x-2007-03-lekce1a.png",
				"x-2007-03-cast1a.jpg", "x-2007-03-lekce1c.jpg", "x-2007-03-lekceXa.jpg"})
			assertFalse( bad, app.nameTester( bad));

		String [] names = { "x-2008-02-lekce10a.jpg", "x-2008-02-lekce9a.jpg", "x-2008-1-lekce3a.jpg",
			"x-2007-12-lekce1a.jpg", "x-2008-02-lekce2b.jpg", "pozn.txt"};
		for ( String n : names) tmp.newFile( n);
		app.aCards.clear();
		app.bCards.clear();
		app.searchImages( tmp.getRoot());
		// Sorting is by year, then month, then lesson number compared as a number, so lekce9 comes
		// before lekce10. The b file goes to its own list, and pozn.txt is dropped.
		assertEquals( Arrays.asList( names[ 3], names[ 2], names[ 1], names[ 0]), app.aCards);
		assertEquals( Arrays.asList( names[ 4]), app.bCards);
	}

	@Test public void infoAndTopOpenTheirDialogs()
	{
		app.polozky[ 5].doClick();
		assertTrue( app.dlg.isShowing());
		app.polozky[ 4].doClick();
		assertTrue( app.tdlg.isShowing());
		// With no top file, every row holds the 999 placeholder.
		assertEquals( 999, app.tdlg.tabulka.getValueAt( 9, 2));
	}

	@Test public void topInsertKeepsOrderDropsTenthAndRefusesTie()
	{
		AjPexeso.Top t = app.hraciPlocha.newTop;
		for ( int i = 0; i < 10; i++)
		{
			t.name[ i] = "h" + i;
			t.score[ i] = 10 * ( i + 1);
		}
		// The last score is 100, so a tie with it is refused, while 99 gets in.
		assertFalse( t.isTop( 100));
		assertTrue( t.isTop( 99));
		// 25 goes in after 20, later rows shift down, and h9 with 100 falls off.
		t.sortTop( "Petr", 25, false);
		assertArrayEquals( new int [] { 10, 20, 25, 30, 40, 50, 60, 70, 80, 90}, t.score);
		assertArrayEquals( new String [] { "h0", "h1", "Petr", "h2", "h3", "h4", "h5", "h6", "h7", "h8"}, t.name);
	}

	@Test public void topFileBadAndMissingRowsStandAsPlaceholders() throws Exception
	{
		Files.write( top.toPath(), Arrays.asList( "Eva;10", "bad line", "Bob;x", "Ada;5"));
		// The two malformed lines should raise the warning while the constructor reads the file.
		answer( "Warning", null);
		AjPexeso.Top t = app.new Top();
		assertEquals( "Warning", answered);
		assertArrayEquals( new int [] { 5, 10, 999, 999, 999, 999, 999, 999, 999, 999}, t.score);
		assertEquals( "Ada", t.name[ 0]);
		assertEquals( "Eva", t.name[ 1]);
		assertEquals( "jmeno", t.name[ 9]);
		assertEquals( "jmeno;999", Files.readAllLines( top.toPath()).get( 9));
		// A directory path cannot be opened for writing, so an error dialog appears and top10.txt
		// keeps its ten lines.
		t.FILE = tmp.getRoot().getPath(); // zapis se neotevre
		answer( "Error", null);
		t.writeTopToFile();
		assertEquals( "Error", answered);
		assertEquals( 10, Files.readAllLines( top.toPath()).size());
	}

	@Test public void winInGameOneEntersTopTen() throws Exception
	{
		app.slozitost[ 0].doClick();
		for ( int s = 1; s <= 16; s++)
			if ( app.hraciPlocha.packOfCards.getStatus( s) == 1)
			{
				// The poller is armed just before the eighth and last pair of the 4x4 board,
				// because that pair triggers the victory dialog.
				if ( app.hraciPlocha.pairs == 7) answer( "Vítězství", "Petr");
				click( s);
				click( other( s, true));
				click( s);
				if ( app.hraciPlocha.pairs == 0) break; // po vyhre nova hra
			}
		assertEquals( "Vítězství", answered);
		// Eight pairs are found in eight attempts with no miss, so the stored score is 8.
		assertEquals( "Petr;8", Files.readAllLines( top.toPath()).get( 0));
		assertEquals( "Petr", app.tdlg.tabulka.getValueAt( 0, 1));
		assertEquals( 8, app.tdlg.tabulka.getValueAt( 0, 2));
	}
}
