/*
 * Turns source text into a doubly linked chain of Token objects for the map language, one token
 * per getNextToken call. Each call starts a token in the FileLineMap and runs the nondeterministic
 * automaton of the current lexical state (MAPLANG or BLOCK_COMMENT_STATE) by calling per-state
 * functions from static tables. It keeps the longest match, and at equal length the lowest kind
 * ordinal wins. The read-ahead past the match is backed up, and the kind then becomes a token, is
 * skipped, or is turned into an invalid character; a kind listed in newLexicalStates also switches
 * the state used for the next token. Scan progress lives in instance fields such as matchedKind,
 * matchedPos, charsRead, curChar and the two state bit sets, which every call overwrites, so one
 * instance serves one scan at a time.
 */
package org.talend.maplang.mql.parser;

import java.io.Reader;
import java.util.Arrays;
import java.util.BitSet;
import java.util.function.ToIntBiFunction;
import java.util.logging.Logger;

/**
 * Every constructor builds its own FileLineMap over the given text, and all reads, backups, images
 * and token positions go through that one map, so an instance scans exactly one input.
 */
@SuppressWarnings("unused")public class MapLangLexer implements MapLangConstants 
{
  /** 
   * Returns the absolute position in the source text based on the given line and column
   * 
   * @param line The line number
   * @param column The column number
   * @return The absolute offset position in the source text
   *  */
  public int getOffsetOfLocation(int line, int column) {
    // Answered entirely by the FileLineMap created in the constructor; the lexer keeps no offset
    // bookkeeping of its own.
    return input_stream.getOffsetOfLocation(line, column);
  }

        /** Debug output. */
        private static final Logger LOGGER = Logger.getLogger("MapLangParser");

		/**
		 * Starts false and is read only in switchTo, so state-switch logging stays off unless this
		 * field is set to true.
		 */
		private boolean trace_enabled = false;
		/**
		 * The character source shared by every scanning step; getFileLineMap exposes the same
		 * instance to the rest of the package.
		 */
		FileLineMap input_stream;
    public String getInputSource() {
      return inputSource;
    }
    public void setInputSource(String inputSource) {
      this.inputSource = inputSource;
      // Both copies are updated so that InvalidToken runs, which take the lexer's inputSource, and
      // the map name the same source.
      input_stream.setInputSource(inputSource);
    }

	public MapLangLexer(CharSequence chars) {this("input", chars);}
	public MapLangLexer(String inputSource, CharSequence chars) {
	  this(inputSource, chars, LexicalState.MAPLANG, 1, 1);
	}
	public MapLangLexer(String inputSource, CharSequence chars, LexicalState lexState, int line, int column) {
	  this.inputSource = inputSource;
	  input_stream = new FileLineMap(inputSource, chars, line, column);
	  // lexicalState already starts as MAPLANG through its field initializer, which runs before
	  // this body, so switchTo changes nothing for the default state and only takes effect when
	  // another state is requested.
	  switchTo(lexState);
	}

	public MapLangLexer(Reader reader) {this("input", reader, LexicalState.MAPLANG, 1, 1);}
	public MapLangLexer(String inputSource, Reader reader) {this(inputSource, reader, LexicalState.MAPLANG, 1, 1);}
	public MapLangLexer(String inputSource, Reader reader, LexicalState lexState, int line, int column) {
	  this.inputSource = inputSource;
	  input_stream = new FileLineMap(inputSource, reader, line, column);
	  // As in the CharSequence constructor, the switch only matters when a state other than
	  // MAPLANG is passed.
	  switchTo(lexState);
	}

  /* Move the scanner back a specified number of chars. */
  public final void backup(int amount) {
     // The amount counts characters already read; nextToken relies on this to hand back the
     // characters the automaton read past the end of the best match.
     input_stream.backup(amount);
  }

   /** Lexer state. */
   LexicalState lexicalState = LexicalState.MAPLANG;

   /** 
    * Try to change to the lexical state defined for the given token type index and return true if this succeeded.
    */
   boolean doLexicalStateSwitch(int tokenType) {
   	// The table is indexed by kind ordinal and holds 66 entries, so the type index must be below
   	// 66; a null entry means the kind keeps the current state.
   	LexicalState newLexState = newLexicalStates[tokenType];
   	if (newLexState != null) {
   		return switchTo(newLexState);
   	}
   	// False covers two cases: no switch is defined for the kind, or switchTo found the lexer
   	// already in the target state.
   	return false;
   }

   /** 
    * Try to switch to the lexical state defined for the given token type and return true 
    * if this succeeded. 
    */
   boolean doLexicalStateSwitch(TokenType tokenType) {
   	return doLexicalStateSwitch(tokenType.ordinal());
   }

   /** Lexical state to switch to once a token of the associated type is found. */
   private static final LexicalState[] newLexicalStates = {
      null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null,
      null,
      LexicalState.BLOCK_COMMENT_STATE,
      LexicalState.MAPLANG,
      null, null, null};

	/**
	 * The pending run of consecutive rejected characters; it is non-null only from the first
	 * rejected character until getNextToken hands the run out and clears it.
	 */
	private InvalidToken invalidToken;
	/**
	 * Last token returned on the normal path of getNextToken, used to link the next token back to
	 * it.
	 */
	private Token previousToken;
	/**
	 * Zero-based index, within the current token, of the last character of the best match so far;
	 * 0 means the match is the first character alone.
	 */
	private int matchedPos;
	/**
	 * Number of characters the automaton has processed for the current token, including the first
	 * one returned by beginToken.
	 */
	private int charsRead;
	/**
	 * Kind ordinal of the best match; 0x7fffffff is the no-match sentinel, larger than any real
	 * ordinal, so it also serves as the starting value for the Math.min comparisons.
	 */
	private int matchedKind;
	/**
	 * Per-character accumulator inside the moveNfa methods: the smallest kind any active state
	 * accepted at the current position, reset to the sentinel after each recorded match.
	 */
	private int kind;
	/**
	 * The token produced by the current nextToken call, or null while a kind has been matched but
	 * not turned into a token.
	 */
	private Token matchedToken;
	private TokenType matchedType;

   /** Switch to specified lexical state. */
	public boolean switchTo(LexicalState lexState) {
		// The comparison lets callers learn from the return value whether anything changed, and
		// keeps a request for the current state from logging.
		if (lexicalState != lexState) {
			if (trace_enabled) LOGGER.info("Switching from lexical state " + lexicalState + " to " + lexState);
			lexicalState = lexState;
			return true;
		}
		return false;
	}

	/** @return The next token of the language. */
	public Token getNextToken() {
		// nextToken returns the same pending InvalidToken for each rejected character, so this
		// loop keeps going until a real token or EOF arrives, and every rejected character in
		// between has been appended to that one run.
		Token token = null;
		do {
			token = nextToken();
		} while(token instanceof InvalidToken);
		// With a pending run, the run is returned first; the good token just lexed is only linked
		// after it and is not returned by this call, and previousToken is left as it was on this
		// path.
		if (invalidToken != null) {
			invalidToken.setNextToken(token);
			token.setPreviousToken(invalidToken);
			Token invalidRun = invalidToken;
			invalidToken = null;
			return invalidRun;
		}
		// Normal path: link the new token to its predecessor in both directions and remember it as
		// the predecessor for the next call.
		token.setPreviousToken(previousToken);
		if (previousToken != null) previousToken.setNextToken(token);
		previousToken = token;
		return token;
	}

	/** 
	 * Escapes the given string via {@link ParseException#addEscapes(String)}.
	 */
  public static String addEscapes(String s) {
    return ParseException.addEscapes(s);
  }
	/** 
	 * Repositions the input just after the end of the given token, clears its successor links
	 * and, if a state is given, switches to that lexical state.
	 * @param t The token to reset to
	 * @param state The lexical state to switch to, or null to keep the current one
	 * */
	void reset(Token t, LexicalState state) {
	  // Token end positions point at the token's last character (a one-character invalid run has
	  // equal begin and end columns), so after goTo one step forward puts the input on the first
	  // character after the token.
	  input_stream.goTo(t.getEndLine(), t.getEndColumn());// go back to the end of the given token
    input_stream.forward(1);
    // Clearing both successor links detaches any tokens lexed beyond this point; later calls
    // produce them again from the new position.
    t.setNext(null);
    t.setNextToken(null);
    if (state != null) {
      switchTo(state);
    }
	}
	
	/** Convenience wrapper w/o state switch of {@link #reset(Token, LexicalState)}*/
	void reset(Token t) {
	  reset(t, null);
	}
	
	/**
	 * Package-level access to the same FileLineMap the lexer reads from, so moving its position
	 * also moves the lexer.
	 */
	FileLineMap getFileLineMap() {
		return input_stream;
	}

		/**
		 * Default name; each constructor overwrites it before any token is built.
		 */
		private String inputSource = "input";
	/**
	 * Reused for every token instead of allocated per call: nextStates collects the states reached
	 * on the current character, and currentStates holds the states being run.
	 */
	private BitSet nextStates = new BitSet();
	private BitSet currentStates = new BitSet();

	/**
	 * BitSet.valueOf places bit i of word 0 at index i and bit i of word 1 at index 64 + i, so
	 * kind ordinal k is tested with get(k); kinds in this set become tokens.
	 */
	private static final BitSet tokenSet = BitSet.valueOf(new long[] {
		3944981148155903L, 2L,
	});
	/**
	 * Kinds in this set are also built into tokens, and instantiateToken marks them unparsed.
	 */
	private static final BitSet specialSet = BitSet.valueOf(new long[] {
		0x0L, 0x0L,
	});
	/**
	 * Kinds in this set produce no token: nextToken discards the matched text, applies any state
	 * switch from newLexicalStates directly and starts the next token.
	 */
	private static final BitSet skipSet = BitSet.valueOf(new long[] {
		0xFF80000000000000L, 0x0L,
	});
	/**
	 * Holds the character under examination as an int; the character classes below test it against
	 * ranges up to 1114111, the highest Unicode code point.
	 */
	private int curChar;

  /** Generates an EOF token at the current position. */
  private Token generateEOF() {
    // fillToken reads matchedKind, so the EOF kind must be set first; the token's image and
    // position come from the stream as beginToken left it at the end of input.
    matchedKind = TokenType.EOF.ordinal();
    matchedType = TokenType.EOF;
    Token eof = fillToken();
    tokenLexicalActions();
    return eof;
  }

  /** Generates next token. */
	private Token nextToken() {
		// Cleared so that a token from the previous call is never returned for this one.
		matchedToken = null;
		for (;;) {
			// Starts a new token image at the current position and returns its first character, or
			// -1 when the input is used up.
			curChar = input_stream.beginToken();
			if (curChar == -1) { // End of file reached
				// At end of input EOF is returned without running any automaton; getNextToken
				// still puts a pending invalid run in front of it.
				return generateEOF();
			}
			// Dispatches on the state in force when the token starts; a switch triggered by this
			// token takes effect only for the next one.
			switch (lexicalState) {
			   case MAPLANG:
			      // The best-match fields are reset before each automaton run so that a kind left
			      // over from a skipped token cannot pass for a match.
			      matchedKind = 0x7fffffff;
			      matchedType = null;
			      matchedPos = 0;
			      moveNfa_MAPLANG();
			   break;
			   case BLOCK_COMMENT_STATE:
			      matchedKind = 0x7fffffff;
			      matchedType = null;
			      matchedPos = 0;
			      moveNfa_BLOCK_COMMENT_STATE();
			   break;
			   default:
			}

			if (matchedKind != 0x7fffffff) {
				// Backs up the read-ahead: charsRead counts all characters processed and
				// matchedPos is the index of the last matched one, so for "ab " lexed as one
				// kind-51 run, charsRead is 3, matchedPos is 1 and one character, the space, goes
				// back.
				input_stream.backup(charsRead - matchedPos - 1);
				// Only kinds in tokenSet or specialSet become Token objects; any other kind leaves
				// matchedToken null.
				if (tokenSet.get(matchedKind) || specialSet.get(matchedKind)) instantiateToken();
				// Runs for every matched kind, token or not; its body is empty, so the call has no
				// effect.
				tokenLexicalActions();
				if (matchedToken != null) {
					break;
				} 
				else if (skipSet.get(matchedKind)) {
					// Skipped kinds switch state by plain assignment rather than through switchTo,
					// so no trace is logged for them; continue then begins the next token right
					// after the skipped text.
					if (newLexicalStates[matchedKind] != null) lexicalState = newLexicalStates[matchedKind];
					continue;
				}
			}
			// Reached when nothing matched, or when a matched kind is neither a token nor skipped.
			// One character is consumed as invalid: with no match, the read-ahead after the first
			// character is backed up, so it is lexed again.
			if (matchedKind == 0x7fffffff) {
				// With no match, everything past the first character goes back, so only one
				// character is rejected and the rest is lexed again. For a backslash followed by
				// 'u' and 'z', the automaton reads all three before its state set empties,
				// charsRead is 3, and backing up 2 leaves 'u' and 'z' for the next attempt.
				input_stream.backup(charsRead - 1);
				// After that backup the image holds only the first character, which becomes the
				// rejected one.
				curChar = input_stream.getImage().charAt(0);
			}
			// The rejected character is added to the pending run, and that run is what this call
			// returns.
			matchedToken = handleInvalidChar(curChar);
			break;
		}
		return matchedToken;
	}
	
	private InvalidToken handleInvalidChar(int ch) {
		// The stream's end position is where the character just consumed sits, so a run's begin
		// comes from its first character and its end from its latest one.
		int line = input_stream.getEndLine();
		int column = input_stream.getEndColumn();
		// Builds the image from a single int code point rather than a char, so a value above
		// 0xFFFF becomes a surrogate pair.
		String img = new String(new int[] {ch}, 0, 1);
		if (invalidToken == null) {
			// First rejected character: start a new run that carries the lexer's source name.
			invalidToken = new InvalidToken(img, inputSource);
			invalidToken.setBeginLine(line);
			invalidToken.setBeginColumn(column);
		} else {
			// Later characters extend the image; begin stays at the first character of the run.
			invalidToken.setImage(invalidToken.getImage() + img);
		}
		invalidToken.setEndLine(line);
		invalidToken.setEndColumn(column);
		return invalidToken;
	}

	private void instantiateToken() {
		// fillToken takes the kind from matchedKind, and the image and span from the stream after
		// nextToken's backup.
		matchedToken = fillToken();
		// Re-read from the created token, so the state switch and the unparsed flag below follow
		// the type the token actually carries.
		matchedKind = matchedToken.getType().ordinal();
		if (newLexicalStates[matchedKind] != null) {
			// Unlike the skip path in nextToken, this goes through switchTo, which logs the change
			// when tracing is on.
			switchTo(newLexicalStates[matchedKind]);
		}
		// Kinds in specialSet are marked unparsed; kinds only in tokenSet are marked parsed.
		matchedToken.setUnparsed(specialSet.get(matchedKind));
	}

	/** No token types of this grammar define lexical actions. */
	private void tokenLexicalActions() {
	}

  private Token fillToken() {
	// Read after the backup, so image, begin and end cover exactly the matched characters.
	String curTokenImage = input_stream.getImage();
    int beginLine = input_stream.getBeginLine();
    int beginColumn = input_stream.getBeginColumn();
    int endLine = input_stream.getEndLine();
    int endColumn = input_stream.getEndColumn();
    // matchedKind must be a valid TokenType ordinal; values() returns a fresh array on each call.
    Token t = Token.newToken(TokenType.values()[matchedKind], curTokenImage, this);
    t.setBeginLine(beginLine);
    t.setEndLine(endLine);
    t.setBeginColumn(beginColumn);
    t.setEndColumn(endColumn);
    return t;
 }

	// Identifier characters are '#', '$', digits, '@', ASCII letters and '_'.
	static int NFA_COMPOSITE_MAPLANG_0(int curChar, BitSet nextStates) {
		// Reached from state 1014 after a digit that follows the '.' of a number such as "1.5":
		// digits loop here and 'E' or 'e' moves to the exponent at state 17, but no kind is
		// returned, so "1.5" itself is accepted through state 955.
		int kind = 0x7fffffff;
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(17);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(0);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_1(int curChar, BitSet nextStates) {
		// A digit or a '+' or '-' leads to state 226, which only loops over digits; no kind is
		// returned on this path.
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(226);
		else if (curChar == 43 ||
			curChar == 45)
			nextStates.set(226);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_2(int curChar, BitSet nextStates) {
		// Digits inside a '[' index on the kind-65 segment path: further digits stay here, and the
		// closing ']' accepts kind 65 and moves to state 37, where a '.' or another '[' can extend
		// the path.
		int kind = 0x7fffffff;
		if (curChar == 93)
		{
			nextStates.set(37);
			if (kind > 65)
				kind = 65;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(2);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_3(int curChar, BitSet nextStates) {
		// Continuation of a kind-51 run such as "ab" or "a.b": an identifier character stays in
		// state 3 and accepts 51 again, '.' waits at state 7 for the next segment, a backslash
		// opens the escape at state 397, and '[' opens a numeric index at state 776 whose ']'
		// accepts 51 again.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(7);
		else if (curChar == 92)
			nextStates.set(397);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(3);
			if (kind > 51)
				kind = 51;
		}
		else if (curChar == 91)
			nextStates.set(776);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_4(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(4);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_5(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(17);
		else if (curChar == 46)
			nextStates.set(1014);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_6(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
			nextStates.set(32);
		else if (curChar == 92)
			nextStates.set(954);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_7(int curChar, BitSet nextStates) {
		// Start of a segment after a '.' on the kind-51 path: an identifier character accepts 51
		// and continues at state 48, and a backslash opens the escape at 811, whose four hex
		// digits also end in state 48. A '.' alone is not accepted, so for "a." the match stays
		// "a" and the '.' is lexed again.
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(811);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(48);
			if (kind > 51)
				kind = 51;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_8(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(8);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_9(int curChar, BitSet nextStates) {
		// Integer digits entered from a leading digit, or from '-' through state 500: more digits
		// stay here and 'L' or 'l' accepts kind 37. For "12L" this state is active at both digits
		// and the 'L' returns 37 at position 2, so the longer match beats the kind 36 match on
		// "12".
		int kind = 0x7fffffff;
		if (curChar == 76 ||
			curChar == 108)
		{
			if (kind > 37)
				kind = 37;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(9);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_10(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 91)
			nextStates.set(929);
		else if (curChar == 92)
			nextStates.set(768);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
			nextStates.set(10);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_11(int curChar, BitSet nextStates) {
		// Same role as state 2 for indexes opened at state 488: digits stay here, and ']' accepts
		// kind 65 and moves to state 41, which allows another '.' or '['.
		int kind = 0x7fffffff;
		if (curChar == 93)
		{
			nextStates.set(41);
			if (kind > 65)
				kind = 65;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(11);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_12(int curChar, BitSet nextStates) {
		// Fraction digits reached through state 401, the '.' after state 45's digits: further
		// digits stay, 'E' or 'e' goes to the exponent at state 33, and 'F' or 'f' accepts kind
		// 40. A digit returns no kind here, so a plain fraction is accepted through state 955.
		int kind = 0x7fffffff;
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(33);
		else if (curChar == 70 ||
			curChar == 102)
		{
			if (kind > 40)
				kind = 40;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(12);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_13(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(714);
		else if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(714);
			if (kind > 36)
				kind = 36;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_14(int curChar, BitSet nextStates) {
		// Hex digits after "0x", entered from state 419: each of 0-9, A-F and a-f accepts kind 41,
		// so "0x1F" is one kind-41 match of four characters; a '0' digit also re-arms state 419.
		int kind = 0x7fffffff;
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(14);
			if (kind > 41)
				kind = 41;
		}
		if (curChar == 48)
			nextStates.set(419);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_15(int curChar, BitSet nextStates) {
		// Digits after the '.' reached through state 925: more digits stay, and 'D' or 'd' accepts
		// kind 39, as for "1.5d".
		int kind = 0x7fffffff;
		if (curChar == 68 ||
			curChar == 100)
		{
			if (kind > 39)
				kind = 39;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(15);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_16(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
		{
			nextStates.set(421);
			nextStates.set(486);
		}
		else if (curChar == 46)
			nextStates.set(140);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(45);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_17(int curChar, BitSet nextStates) {
		// Exponent start after 'E' or 'e' from states such as 0 and 31: '+' or '-' waits at state
		// 924 for a digit, and a digit accepts kind 39 and continues at state 44, so "1e5" is kind
		// 39 through state 31 on the '1'.
		int kind = 0x7fffffff;
		if (curChar == 43 ||
			curChar == 45)
			nextStates.set(924);
		else if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(44);
			if (kind > 39)
				kind = 39;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_18(int curChar, BitSet nextStates) {
		// Continuation of a kind-65 segment, entered from state 29 after a '.': identifier
		// characters accept 65 again, '.' starts another segment through state 29, a backslash
		// opens the escape at state 214, and '[' opens an index at state 677.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(29);
		else if (curChar == 92)
			nextStates.set(214);
		else if (curChar == 91)
			nextStates.set(677);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(18);
			if (kind > 65)
				kind = 65;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_19(int curChar, BitSet nextStates) {
		// Integer digits that expect a '.': on "1.5" the '.' moves to state 955, which accepts
		// each following digit as kind 38.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(955);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(19);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_20(int curChar, BitSet nextStates) {
		// Exponent digits on the float path from state 33 or 965: digits stay, and only an 'F' or
		// 'f' accepts, with kind 40, as in "1.5e3f".
		int kind = 0x7fffffff;
		if (curChar == 70 ||
			curChar == 102)
		{
			if (kind > 40)
				kind = 40;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(20);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_21(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(768);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
			nextStates.set(10);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_22(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(516);
		else if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
			&& (curChar <= 38 || curChar >= 40 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
			nextStates.set(46);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_23(int curChar, BitSet nextStates) {
		// Start state of MAPLANG, run only on the first character of a token. The checks run in
		// order and many return as soon as their character is handled, so every state a character
		// can begin must be set before the first return that fires for it; '-', for example,
		// passes through a long series of checks that each add one state before the last one
		// returns kind 2.
		int kind = 0x7fffffff;
		// A backslash gets no kind of its own: it matches only when the escape at state 397
		// completes as 'u' plus four hex digits, and otherwise nextToken rejects it as a single
		// invalid character.
		if (curChar == 92)
		{
			nextStates.set(397);
			return kind;
		}
		// A single quote opens a quoted literal whose body runs in state 46; the closing single
		// quote accepts kind 49.
		if (curChar == 39)
		{
			nextStates.set(46);
			return kind;
		}
		// From here to the carriage return, every character except '|' and the double quote sets
		// only a kind and no next state, so moveNfa stops after it and that one character is the
		// whole match.
		if (curChar == 91)
		{
			if (kind > 10)
				kind = 10;
			return kind;
		}
		if (curChar == 42)
		{
			if (kind > 3)
				kind = 3;
			return kind;
		}
		if (curChar == 37)
		{
			if (kind > 5)
				kind = 5;
			return kind;
		}
		if (curChar == 40)
		{
			if (kind > 6)
				kind = 6;
			return kind;
		}
		// '|' has no kind alone; state 391 accepts kind 29 only when a second '|' follows, so a
		// lone '|' is rejected.
		if (curChar == 124)
		{
			nextStates.set(391);
			return kind;
		}
		if (curChar == 10)
		{
			if (kind > 58)
				kind = 58;
			return kind;
		}
		if (curChar == 43)
		{
			if (kind > 4)
				kind = 4;
			return kind;
		}
		if (curChar == 32)
		{
			if (kind > 55)
				kind = 55;
			return kind;
		}
		if (curChar == 58)
		{
			if (kind > 12)
				kind = 12;
			return kind;
		}
		if (curChar == 93)
		{
			if (kind > 11)
				kind = 11;
			return kind;
		}
		if (curChar == 123)
		{
			if (kind > 8)
				kind = 8;
			return kind;
		}
		if (curChar == 59)
		{
			if (kind > 17)
				kind = 17;
			return kind;
		}
		if (curChar == 125)
		{
			if (kind > 9)
				kind = 9;
			return kind;
		}
		if (curChar == 9)
		{
			if (kind > 56)
				kind = 56;
			return kind;
		}
		// A double quote opens a literal whose body runs in state 39, which also accepts kind 49
		// on the closing double quote.
		if (curChar == 34)
		{
			nextStates.set(39);
			return kind;
		}
		if (curChar == 44)
		{
			if (kind > 13)
				kind = 13;
			return kind;
		}
		if (curChar == 41)
		{
			if (kind > 7)
				kind = 7;
			return kind;
		}
		if (curChar == 13)
		{
			if (kind > 57)
				kind = 57;
			return kind;
		}
		// '>' is split over two checks: the first records kind 22 without returning so the second
		// can still add state 759, where a following '=' accepts kind 24; ">" alone is 22 and ">="
		// is 24.
		if (curChar == 62)
		{
			if (kind > 22)
				kind = 22;
		}
		if (curChar == 62)
		{
			nextStates.set(759);
			return kind;
		}
		// '-' and identifier characters are exclusive here; neither branch returns, because both
		// still have checks further down. Digits are identifier characters too, so a digit also
		// starts state 3 with kind 51.
		if (curChar == 45)
			nextStates.set(115);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(3);
			if (kind > 51)
				kind = 51;
		}
		// 'o' also starts a chain through states 884, 549 and 304 that expects "ut:" and then an
		// identifier character at state 53. For "out:x", state 3 accepts 51 over "out" but stops
		// at ':', while the chain accepts 65 on the 'x', so all five characters become kind 65.
		if (curChar == 111)
		{
			nextStates.set(884);
			return kind;
		}
		// '$' keeps the kind 51 set by the identifier branch and also enters state 57. For "$ab"
		// both paths run on 'a' and 'b', state 3 offering 51 and state 57 offering 50, and the
		// smaller ordinal wins, so the match is kind 50.
		if (curChar == 36)
		{
			nextStates.set(57);
			return kind;
		}
		// '#' lowers the kind from 51 to 20 and returns, so "#" alone is kind 20; in "#a" state 3
		// still accepts 51 on the 'a', and the longer match makes "#a" kind 51.
		if (curChar == 35)
		{
			if (kind > 20)
				kind = 20;
			return kind;
		}
		// Same split as for '>': "!" alone is kind 28, and state 671 turns "!=" into kind 27.
		if (curChar == 33)
		{
			if (kind > 28)
				kind = 28;
		}
		if (curChar == 33)
		{
			nextStates.set(671);
			return kind;
		}
		// A digit begins several number paths at once: state 9 for an 'L' suffix, state 69 for a
		// 'D' suffix or a '.', and, further down, states 19, 45, 714 and 31.
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(9);
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(69);
		if (curChar == 45)
			nextStates.set(740);
		if (curChar == 45)
			nextStates.set(714);
		if (curChar == 45)
			nextStates.set(486);
		if (curChar == 45)
			nextStates.set(500);
		else if (curChar == 47)
			nextStates.set(591);
		// '0' also arms state 419 for a hex prefix; '=' lands in the else branch because it is
		// never '0', records kind 25, and the next check adds state 963 so that "==" becomes kind
		// 26.
		if (curChar == 48)
			nextStates.set(419);
		else if (curChar == 61)
		{
			if (kind > 25)
				kind = 25;
		}
		if (curChar == 61)
		{
			nextStates.set(963);
			return kind;
		}
		// '.' records kind 16 without returning; states 140, 167 and 509 added below accept
		// fractions, so ".5" becomes kind 38 through state 167 and ".5f" becomes kind 40 through
		// states 140 and 58.
		if (curChar == 46)
		{
			if (kind > 16)
				kind = 16;
		}
		if (curChar == 45)
			nextStates.set(836);
		// The else branch is taken only for non-digits: '<' adds state 593 so "<=" becomes kind
		// 23, and the next check returns kind 21 for '<' alone.
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(19);
		else if (curChar == 60)
			nextStates.set(593);
		if (curChar == 60)
		{
			if (kind > 21)
				kind = 21;
			return kind;
		}
		if (curChar == 47)
			nextStates.set(221);
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(45);
		if (curChar == 45)
			nextStates.set(493);
		if (curChar == 45)
			nextStates.set(421);
		// Digits accept kind 36 here, which beats the 51 from the identifier branch because the
		// smaller ordinal wins at equal length; "12" is therefore kind 36, while in "1a" only
		// state 3 survives the 'a' and the longer match makes it kind 51.
		if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(714);
			if (kind > 36)
				kind = 36;
		}
		// State 31 leads to either '.' (state 1014) or an exponent (state 17); it is the last
		// state a digit needs, so digits return here.
		if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(31);
			return kind;
		}
		if (curChar == 46)
			nextStates.set(140);
		// '/' alone is kind 1; state 975 added next makes "//" a line comment of kind 60, and
		// state 591 added earlier offers kind 59 once a line feed ends the comment.
		if (curChar == 47)
		{
			if (kind > 1)
				kind = 1;
		}
		if (curChar == 47)
		{
			nextStates.set(975);
			return kind;
		}
		// The last '.' states: 167 accepts fraction digits as kind 38, and 509 leads to a 'D'
		// suffix through state 51.
		if (curChar == 46)
			nextStates.set(167);
		if (curChar == 46)
		{
			nextStates.set(509);
			return kind;
		}
		// '-' ends here with kind 2, after all nine states it opens (115, 740, 714, 486, 500, 836,
		// 493, 421 and 581) have been added.
		if (curChar == 45)
			nextStates.set(581);
		if (curChar == 45)
		{
			if (kind > 2)
				kind = 2;
			return kind;
		}
		// '&' adds state 306 so "&&" becomes kind 30, and the following check records kind 19 for
		// a lone '&'.
		if (curChar == 38)
			nextStates.set(306);
		if (curChar == 38)
		{
			if (kind > 19)
				kind = 19;
		}
		// Reached only by characters for which no earlier check returned, with whatever kind and
		// states they collected on the way.
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_24(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(33);
		else if (curChar == 70 ||
			curChar == 102)
		{
			if (kind > 40)
				kind = 40;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_25(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(397);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(3);
			if (kind > 51)
				kind = 51;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_26(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(509);
		else if (curChar == 45)
		{
			nextStates.set(115);
			nextStates.set(740);
			nextStates.set(493);
		}
		else if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(69);
			nextStates.set(31);
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_27(int curChar, BitSet nextStates) {
		// Kind-65 run that follows "out:" (through state 53): identifier characters accept 65
		// again, '.' starts a segment at state 29, '[' opens an index at state 488, and a
		// backslash opens the escape at state 89.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(29);
		else if (curChar == 91)
			nextStates.set(488);
		else if (curChar == 92)
			nextStates.set(89);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(27);
			if (kind > 65)
				kind = 65;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_28(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(836);
		else if (curChar == 46)
			nextStates.set(167);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_29(int curChar, BitSet nextStates) {
		// Segment start after a '.' on the kind-65 path: an identifier character accepts 65 and
		// continues in state 18, and a backslash opens the escape at state 214.
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(214);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(18);
			if (kind > 65)
				kind = 65;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_30(int curChar, BitSet nextStates) {
		// Reached after ']' closes an index on the kind-51 path; only '.' or another '[' can
		// continue, so for "a[0]" the match ends at the ']'.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(7);
		else if (curChar == 91)
			nextStates.set(776);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_31(int curChar, BitSet nextStates) {
		// Integer digits followed by '.' (state 1014) or by 'E' or 'e' (state 17); no kind is
		// returned here, so these paths accept only through later states.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(1014);
		else if (curChar == 69 ||
			curChar == 101)
			nextStates.set(17);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(31);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_32(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
			nextStates.set(32);
		else if (curChar == 91)
			nextStates.set(679);
		else if (curChar == 92)
			nextStates.set(954);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_33(int curChar, BitSet nextStates) {
		// Exponent on the float path: a sign waits at state 965 and a digit goes to state 20,
		// which accepts only when an 'F' or 'f' ends the literal. The same text without the suffix
		// is accepted through state 17 instead, so "1.5e3" is kind 39 and "1.5e3f" is kind 40.
		int kind = 0x7fffffff;
		if (curChar == 43 ||
			curChar == 45)
			nextStates.set(965);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(20);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_34(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 93)
			nextStates.set(557);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(34);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_35(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(421);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(45);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_36(int curChar, BitSet nextStates) {
		// Digits of an index on the state-48 path: ']' accepts kind 51 and moves to state 55, from
		// which a '.' or another '[' continues the path.
		int kind = 0x7fffffff;
		if (curChar == 93)
		{
			nextStates.set(55);
			if (kind > 51)
				kind = 51;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(36);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_37(int curChar, BitSet nextStates) {
		// After ']' on the kind-65 path: a '.' goes to state 29 for a new segment and '[' goes to
		// state 677 for another index.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(29);
		else if (curChar == 91)
			nextStates.set(677);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_38(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 13)
		{
			if (kind > 60)
				kind = 60;
			nextStates.set(305);
		}
		else if (curChar == 10)
		{
			if (kind > 60)
				kind = 60;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_39(int curChar, BitSet nextStates) {
		// Body of a double-quoted literal: any character except line feed, form feed, carriage
		// return, the double quote and the backslash stays here, the closing double quote accepts
		// kind 49, and a backslash defers to state 530, which admits only the characters in its
		// table; a literal therefore cannot span a line break.
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(530);
		else if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
			&& (curChar <= 33 || curChar >= 35 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
			nextStates.set(39);
		else if (curChar == 34 &&
			kind > 49)
			kind = 49;
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_40(int curChar, BitSet nextStates) {
		// Body of a line comment reached through state 591: every character except line feed stays
		// here, carriage return included, and the line feed accepts kind 59. For "//x" plus a line
		// feed this path gives 59 over all four characters, beating the 60 that state 67 offers at
		// the same position.
		int kind = 0x7fffffff;
		if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && curChar <= 1114111))
			nextStates.set(40);
		else if (curChar == 10 &&
			kind > 59)
			kind = 59;
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_41(int curChar, BitSet nextStates) {
		// After ']' closes an index opened at state 488: a '.' starts a new segment at state 29
		// and '[' opens another index.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(29);
		else if (curChar == 91)
			nextStates.set(488);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_42(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(42);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_43(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(43);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_44(int curChar, BitSet nextStates) {
		// Exponent digits: each digit accepts kind 39 again, and a trailing 'D' or 'd' keeps kind
		// 39 while ending the path, so "1e5d" is one kind-39 match.
		int kind = 0x7fffffff;
		if (curChar == 68 ||
			curChar == 100)
		{
			if (kind > 39)
				kind = 39;
		}
		else if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(44);
			if (kind > 39)
				kind = 39;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_45(int curChar, BitSet nextStates) {
		// Digits that can become a float: 'E' or 'e' leads to the exponent at state 33, 'F' or 'f'
		// accepts kind 40 at once, so "1f" is 40 rather than the 51 of state 3, and '.' goes to
		// state 401 for fraction digits.
		int kind = 0x7fffffff;
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(33);
		else if (curChar == 70 ||
			curChar == 102)
		{
			if (kind > 40)
				kind = 40;
		}
		else if (curChar == 46)
			nextStates.set(401);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(45);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_46(int curChar, BitSet nextStates) {
		// Body of a single-quoted literal with the same exclusions as state 39 except that the
		// single quote takes the place of the double quote; the closing single quote accepts kind
		// 49 and a backslash defers to state 516.
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(516);
		else if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
			&& (curChar <= 38 || curChar >= 40 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
			nextStates.set(46);
		else if (curChar == 39 &&
			kind > 49)
			kind = 49;
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_47(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(740);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(69);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_48(int curChar, BitSet nextStates) {
		// Segment run after a '.' on the kind-51 path: identifier characters accept 51 again, '.'
		// starts another segment, '[' opens an index at state 586 and a backslash opens the escape
		// at state 811.
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(7);
		else if (curChar == 92)
			nextStates.set(811);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(48);
			if (kind > 51)
				kind = 51;
		}
		else if (curChar == 91)
			nextStates.set(586);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_49(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(509);
		else if (curChar == 45)
			nextStates.set(493);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_50(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(33);
		else if (curChar == 70 ||
			curChar == 102)
		{
			if (kind > 40)
				kind = 40;
		}
		else if (curChar == 46)
			nextStates.set(401);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_51(int curChar, BitSet nextStates) {
		// Digits reached through state 509 after a '.', as in ".5d"; a 'D' or 'd' suffix accepts
		// kind 39.
		int kind = 0x7fffffff;
		if (curChar == 68 ||
			curChar == 100)
		{
			if (kind > 39)
				kind = 39;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(51);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_52(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(115);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(31);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_53(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(89);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(27);
			if (kind > 65)
				kind = 65;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_54(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(140);
		else if (curChar == 45)
			nextStates.set(486);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_55(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(7);
		else if (curChar == 91)
			nextStates.set(586);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_56(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(56);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_57(int curChar, BitSet nextStates) {
		// Run after a leading '$': identifier characters accept kind 50 and stay here, and a
		// backslash opens the escape at state 610, whose four hex digits return here with kind 50
		// through state 554.
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(610);
		else if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(57);
			if (kind > 50)
				kind = 50;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_58(int curChar, BitSet nextStates) {
		// Digits after a leading '.', reached through state 140; only an 'F' or 'f' suffix
		// accepts, with kind 40.
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(58);
		else if (curChar == 70 ||
			curChar == 102)
		{
			if (kind > 40)
				kind = 40;
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_59(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(581);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(19);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_60(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 93)
			nextStates.set(413);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(60);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_61(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 68 ||
			curChar == 100)
		{
			if (kind > 39)
				kind = 39;
		}
		else if (curChar == 46)
			nextStates.set(925);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_62(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 92)
			nextStates.set(530);
		else if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
			&& (curChar <= 33 || curChar >= 35 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
			nextStates.set(39);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_63(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 46)
			nextStates.set(167);
		else if (curChar == 45)
		{
			nextStates.set(836);
			nextStates.set(581);
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(19);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_64(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 93)
		{
			nextStates.set(30);
			if (kind > 51)
				kind = 51;
		}
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(64);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_65(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 45)
			nextStates.set(500);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(9);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_66(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar == 34)
			nextStates.set(39);
		else if (curChar == 39)
			nextStates.set(46);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_67(int curChar, BitSet nextStates) {
		// Body of a line comment reached through state 975 after "//": every character except line
		// feed and carriage return accepts kind 60, so a comment that runs to end of input is kind
		// 60; a line feed ends it with 60 as well, and a carriage return moves to state 305, which
		// also takes a following line feed.
		int kind = 0x7fffffff;
		if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && (curChar <= 12 || curChar >= 14 && curChar <= 1114111)))
		{
			nextStates.set(67);
			if (kind > 60)
				kind = 60;
		}
		else if (curChar == 10 &&
			kind > 60)
			kind = 60;
		else if (curChar == 13)
		{
			if (kind > 60)
				kind = 60;
			nextStates.set(305);
		}
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_68(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(68);
		return kind;
	}
	static int NFA_COMPOSITE_MAPLANG_69(int curChar, BitSet nextStates) {
		// Integer digits that accept a 'D' or 'd' suffix as kind 39 or move to state 925 on '.';
		// for "1.5d" the 'd' is then accepted through state 15.
		int kind = 0x7fffffff;
		if (curChar == 68 ||
			curChar == 100)
		{
			if (kind > 39)
				kind = 39;
		}
		else if (curChar == 46)
			nextStates.set(925);
		else if (curChar >= 48 && curChar <= 57)
			nextStates.set(69);
		return kind;
	}
	/**
	 * Each of the single-state functions from here on tests one character class, adds at most one
	 * next state and returns either a kind or the 0x7fffffff sentinel.
	 */
	static int NFA_MAPLANG_72(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(229);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_80(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(955);
		return 0x7fffffff;
	}
	/**
	 * 'u' after a backslash on the kind-65 run of state 27; states 460, 922, 337 and 277 then take
	 * one hex digit each, and the last rejoins state 27 with kind 65.
	 */
	static int NFA_MAPLANG_89(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(460);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_90(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(369);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_94(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(530);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_100(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
		{
			nextStates.set(37);
			return 65;
		}
		return 0x7fffffff;
	}
	private static int[] NFA_MOVES_MAPLANG_101_init() {
		int[] result = new int[16];
		result[0] = 39;
		result[1] = 39;
		result[2] = 47;
		result[3] = 47;
		result[4] = 92;
		result[5] = 92;
		result[6] = 98;
		result[7] = 98;
		result[8] = 102;
		result[9] = 102;
		result[10] = 110;
		result[11] = 110;
		result[12] = 114;
		result[13] = 114;
		result[14] = 116;
		result[15] = 116;
		return result;
	}
	static int NFA_MAPLANG_102(int curChar, BitSet nextStates)
	{
		if (curChar == 58)
			return 12;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_103(int curChar, BitSet nextStates)
	{
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(1);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_115(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(31);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_116(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(581);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_118(int curChar, BitSet nextStates)
	{
		if (curChar == 38)
			nextStates.set(306);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_119(int curChar, BitSet nextStates)
	{
		if (curChar == 38)
			return 19;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_140(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(58);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_141(int curChar, BitSet nextStates)
	{
		if ((curChar == 70 ||
			curChar == 102))
			return 40;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_156(int curChar, BitSet nextStates)
	{
		if (curChar == 62)
			nextStates.set(759);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_165(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			return 16;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_166(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(785);
		return 0x7fffffff;
	}
	/**
	 * Fraction digits after a leading '.', or after '-' and '.' through state 836: each digit
	 * accepts kind 38 and stays here.
	 */
	static int NFA_MAPLANG_167(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(167);
			return 38;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_174(int curChar, BitSet nextStates)
	{
		if (curChar == 125)
			return 9;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_179(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(931);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_190(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(308);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_196(int curChar, BitSet nextStates)
	{
		if (curChar == 39)
			nextStates.set(46);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_209(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
			nextStates.set(413);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_210(int curChar, BitSet nextStates)
	{
		if (curChar == 111)
			nextStates.set(884);
		return 0x7fffffff;
	}
	/**
	 * 'u' after a backslash on the state-18 run; states 783, 832, 693 and 383 take one hex digit
	 * each, and the last rejoins state 18 with kind 65.
	 */
	static int NFA_MAPLANG_214(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(783);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_215(int curChar, BitSet nextStates)
	{
		if ((curChar == 68 ||
			curChar == 100))
			return 39;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_221(int curChar, BitSet nextStates)
	{
		if (curChar == 42)
			return 61;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_222(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(21);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_226(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(226);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_228(int curChar, BitSet nextStates)
	{
		if (curChar == 76 ||
			curChar == 108)
			return 37;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_229(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(638);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_232(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(507);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_233(int curChar, BitSet nextStates)
	{
		if (curChar == 123)
			return 8;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_237(int curChar, BitSet nextStates)
	{
		if (curChar == 34)
			return 49;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_239(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(421);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_246(int curChar, BitSet nextStates)
	{
		if (curChar == 9)
			return 56;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_251(int curChar, BitSet nextStates)
	{
		if (curChar == 61)
			nextStates.set(963);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_252(int curChar, BitSet nextStates)
	{
		if (curChar == 39)
			return 49;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_255(int curChar, BitSet nextStates)
	{
		if ((curChar == 88 ||
			curChar == 120))
			nextStates.set(501);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_262(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(1014);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_271(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(825);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_273(int curChar, BitSet nextStates)
	{
		if (curChar == 13)
			nextStates.set(305);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_274(int curChar, BitSet nextStates)
	{
		if (curChar == 10)
			return 58;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_277(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(27);
			return 65;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_298(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(444);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_304(int curChar, BitSet nextStates)
	{
		if (curChar == 58)
			nextStates.set(53);
		return 0x7fffffff;
	}
	/**
	 * A line feed after a carriage return inside a line comment still accepts kind 60, so a
	 * carriage return and line feed pair belongs to the comment.
	 */
	static int NFA_MAPLANG_305(int curChar, BitSet nextStates)
	{
		if (curChar == 10)
			return 60;
		return 0x7fffffff;
	}
	/**
	 * Second '&' of "&&", accepting kind 30.
	 */
	static int NFA_MAPLANG_306(int curChar, BitSet nextStates)
	{
		if (curChar == 38)
			return 30;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_308(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(308);
		return 0x7fffffff;
	}
	/**
	 * Fourth and last hex digit of the escape opened at state 397 (397, 358, 179, 931 and 312 each
	 * take one character): it rejoins state 3 and accepts kind 51, so a backslash followed by 'u',
	 * '1', '2', 'a', 'b' ends a six-character kind-51 match.
	 */
	static int NFA_MAPLANG_312(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(3);
			return 51;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_324(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(324);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_330(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(500);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_337(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(277);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_339(int curChar, BitSet nextStates)
	{
		if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && (curChar <= 12 || curChar >= 14 && curChar <= 1114111)))
		{
			nextStates.set(67);
			return 60;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_342(int curChar, BitSet nextStates)
	{
		if (curChar == 43 ||
			curChar == 45)
			nextStates.set(924);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_348(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(677);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_355(int curChar, BitSet nextStates)
	{
		if (curChar == 59)
			return 17;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_358(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(179);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_361(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(29);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_369(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(42);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_381(int curChar, BitSet nextStates)
	{
		if (curChar == 41)
			return 7;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_382(int curChar, BitSet nextStates)
	{
		if (curChar == 43 ||
			curChar == 45)
			nextStates.set(965);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_383(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(18);
			return 65;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_387(int curChar, BitSet nextStates)
	{
		if (curChar == 10)
			return 59;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_391(int curChar, BitSet nextStates)
	{
		if (curChar == 124)
			return 29;
		return 0x7fffffff;
	}
	/**
	 * 'u' after a backslash on the kind-51 path; any other character there leaves no state alive
	 * and no match.
	 */
	static int NFA_MAPLANG_397(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(358);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_400(int curChar, BitSet nextStates)
	{
		if (curChar == 42)
			return 3;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_401(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(12);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_410(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(57);
			return 50;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_413(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(679);
		return 0x7fffffff;
	}
	/**
	 * 'x' or 'X' after '0' accepts kind 41 at once, so "0x" with no digits is already a kind-41
	 * match.
	 */
	static int NFA_MAPLANG_419(int curChar, BitSet nextStates)
	{
		if ((curChar == 88 ||
			curChar == 120))
		{
			nextStates.set(14);
			return 41;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_420(int curChar, BitSet nextStates)
	{
		if (curChar == 35)
			return 20;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_421(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(45);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_424(int curChar, BitSet nextStates)
	{
		if (curChar == 43 ||
			curChar == 45)
			nextStates.set(226);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_430(int curChar, BitSet nextStates)
	{
		if (curChar == 60)
			return 21;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_435(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
			nextStates.set(975);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_444(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(48);
			return 51;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_447(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(401);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_451(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(586);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_454(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(811);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_460(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(922);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_462(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(925);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_471(int curChar, BitSet nextStates)
	{
		if (curChar == 36)
			nextStates.set(57);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_486(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(140);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_488(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(11);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_493(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(509);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_496(int curChar, BitSet nextStates)
	{
		if (curChar == 62)
			return 22;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_500(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(9);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_501(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(501);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_505(int curChar, BitSet nextStates)
	{
		if (curChar == 40)
			return 6;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_507(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(816);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_509(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(51);
		return 0x7fffffff;
	}
	/**
	 * Sorted pairs of inclusive low and high bounds for the characters allowed after a backslash
	 * in a single-quoted literal; every pair here has equal bounds, so the table lists eight
	 * single characters.
	 */
	private static int[] NFA_MOVES_MAPLANG_516 = NFA_MOVES_MAPLANG_516_init();
	private static int[] NFA_MOVES_MAPLANG_516_init() {
		int[] result = new int[16];
		result[0] = 39;
		result[1] = 39;
		result[2] = 47;
		result[3] = 47;
		result[4] = 92;
		result[5] = 92;
		result[6] = 98;
		result[7] = 98;
		result[8] = 102;
		result[9] = 102;
		result[10] = 110;
		result[11] = 110;
		result[12] = 114;
		result[13] = 114;
		result[14] = 116;
		result[15] = 116;
		return result;
	}
	// The move tables hold inclusive ranges; an even negative search result lies inside a range.
	static int NFA_MAPLANG_516(int curChar, BitSet nextStates)
	{
		// Arrays.binarySearch returns the index on an exact hit, or minus the insertion point
		// minus one otherwise. With every pair equal only exact hits can match: a value of 50 lies
		// after the pair at indices 2-3 and before the one at 4-5, gets insertion point 4 and
		// returns -5, which is odd, so no state is set.
		int temp;
		if (((temp = Arrays.binarySearch(NFA_MOVES_MAPLANG_516, curChar)) >= 0 ||
			temp % 2 == 0))
			nextStates.set(46);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_517(int curChar, BitSet nextStates)
	{
		if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
			&& (curChar <= 38 || curChar >= 40 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
			nextStates.set(46);
		return 0x7fffffff;
	}
	/**
	 * Same layout as NFA_MOVES_MAPLANG_516 and differs from it only in its first pair.
	 */
	private static int[] NFA_MOVES_MAPLANG_530 = NFA_MOVES_MAPLANG_530_init();
	/**
	 * Dispatch tables indexed by automaton state number, filled by the static block below; a slot
	 * stays null for any number without a function.
	 */
	private static ToIntBiFunction<Integer, BitSet>[] NFA_FUNCTIONS_MAPLANG;
	private static ToIntBiFunction<Integer, BitSet>[] NFA_FUNCTIONS_BLOCK_COMMENT_STATE;
	/**
	 * Java runs static initializers in textual order, so both move arrays declared above are built
	 * before this block fills the dispatch tables.
	 */
	static
	{
		NFA_FUNCTIONS_MAPLANG_init();
		NFA_FUNCTIONS_BLOCK_COMMENT_STATE_init();
	}
	private static int[] NFA_MOVES_MAPLANG_530_init() {
		int[] result = new int[16];
		result[0] = 34;
		result[1] = 34;
		result[2] = 47;
		result[3] = 47;
		result[4] = 92;
		result[5] = 92;
		result[6] = 98;
		result[7] = 98;
		result[8] = 102;
		result[9] = 102;
		result[10] = 110;
		result[11] = 110;
		result[12] = 114;
		result[13] = 114;
		result[14] = 116;
		result[15] = 116;
		return result;
	}
	/**
	 * Same range test as NFA_MAPLANG_516, over the double-quote table, returning to the
	 * double-quoted body at state 39 for an allowed character.
	 */
	static int NFA_MAPLANG_530(int curChar, BitSet nextStates)
	{
		int temp;
		if (((temp = Arrays.binarySearch(NFA_MOVES_MAPLANG_530, curChar)) >= 0 ||
			temp % 2 == 0))
			nextStates.set(39);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_532(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
			nextStates.set(10);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_533(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(516);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_537(int curChar, BitSet nextStates)
	{
		if (curChar == 34)
			nextStates.set(39);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_549(int curChar, BitSet nextStates)
	{
		if (curChar == 116)
			nextStates.set(304);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_550(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(48);
			return 51;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_554(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(57);
			return 50;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_557(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(929);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_559(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(27);
			return 65;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_560(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(214);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_566(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(72);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_578(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(627);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_579(int curChar, BitSet nextStates)
	{
		if (curChar == 32)
			return 55;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_581(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(19);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_586(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(36);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_589(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
		{
			nextStates.set(41);
			return 65;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_591(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
			nextStates.set(40);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_593(int curChar, BitSet nextStates)
	{
		if (curChar == 61)
			return 23;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_595(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(488);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_598(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(614);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_610(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(598);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_611(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
			nextStates.set(32);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_614(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(622);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_615(int curChar, BitSet nextStates)
	{
		if (curChar == 33)
			return 28;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_619(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(776);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_620(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(740);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_622(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(554);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_627(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(8);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_635(int curChar, BitSet nextStates)
	{
		if (curChar == 61)
			return 25;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_638(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(32);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_655(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(882);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_670(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(4);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_671(int curChar, BitSet nextStates)
	{
		if (curChar == 61)
			return 27;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_676(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(486);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_677(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(2);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_679(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(60);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_682(int curChar, BitSet nextStates)
	{
		if (curChar == 124)
			nextStates.set(391);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_689(int curChar, BitSet nextStates)
	{
		if ((curChar == 68 ||
			curChar == 100))
			return 39;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_693(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(383);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_708(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(493);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_714(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(714);
			return 36;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_718(int curChar, BitSet nextStates)
	{
		if (curChar == 10 ||
			curChar == 13)
			return 60;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_724(int curChar, BitSet nextStates)
	{
		if ((curChar == 70 ||
			curChar == 102))
			return 40;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_728(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(907);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_729(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(610);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_736(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(3);
			return 51;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_740(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(69);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_742(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
		{
			nextStates.set(14);
			return 41;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_744(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(954);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_754(int curChar, BitSet nextStates)
	{
		if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && curChar <= 1114111))
			nextStates.set(40);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_759(int curChar, BitSet nextStates)
	{
		if (curChar == 61)
			return 24;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_761(int curChar, BitSet nextStates)
	{
		if (curChar == 60)
			nextStates.set(593);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_768(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(950);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_771(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(89);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_776(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(64);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_782(int curChar, BitSet nextStates)
	{
		if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
			&& (curChar <= 33 || curChar >= 35 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
			nextStates.set(39);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_783(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(832);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_784(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(768);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_785(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(785);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_787(int curChar, BitSet nextStates)
	{
		if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
			|| curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
		{
			nextStates.set(18);
			return 65;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_788(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(7);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_789(int curChar, BitSet nextStates)
	{
		if (curChar == 37)
			return 5;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_793(int curChar, BitSet nextStates)
	{
		if (curChar == 48)
			nextStates.set(255);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_794(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			nextStates.set(670);
		return 0x7fffffff;
	}
	private static int[] NFA_MOVES_MAPLANG_797_init() {
		int[] result = new int[16];
		result[0] = 34;
		result[1] = 34;
		result[2] = 47;
		result[3] = 47;
		result[4] = 92;
		result[5] = 92;
		result[6] = 98;
		result[7] = 98;
		result[8] = 102;
		result[9] = 102;
		result[10] = 110;
		result[11] = 110;
		result[12] = 114;
		result[13] = 114;
		result[14] = 116;
		result[15] = 116;
		return result;
	}
	static int NFA_MAPLANG_807(int curChar, BitSet nextStates)
	{
		if (curChar == 48)
			nextStates.set(419);
		return 0x7fffffff;
	}
	/**
	 * 'u' after a backslash on the state-48 path; states 829, 919, 298 and 444 take one hex digit
	 * each, and the last rejoins state 48 with kind 51.
	 */
	static int NFA_MAPLANG_811(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(829);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_813(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
		{
			nextStates.set(30);
			return 51;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_816(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(10);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_825(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(68);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_829(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(919);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_832(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(693);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_833(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(324);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_834(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
			return 1;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_836(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(167);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_841(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			return 2;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_861(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
			nextStates.set(591);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_882(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(43);
		return 0x7fffffff;
	}
	/**
	 * Second character of the "out:" chain: 'u' after the 'o' moves to state 549, which waits for
	 * 't' before state 304 waits for ':'.
	 */
	static int NFA_MAPLANG_884(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(549);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_893(int curChar, BitSet nextStates)
	{
		if ((curChar == 68 ||
			curChar == 100))
			return 39;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_894(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(115);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_899(int curChar, BitSet nextStates)
	{
		if (curChar == 92)
			nextStates.set(397);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_906(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(714);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_907(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(56);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_911(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
			nextStates.set(557);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_919(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(298);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_921(int curChar, BitSet nextStates)
	{
		if (curChar == 43)
			return 4;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_922(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(337);
		return 0x7fffffff;
	}
	/**
	 * A digit after the exponent sign, as in "1e-5", accepts kind 39 and continues with more
	 * digits at state 44.
	 */
	static int NFA_MAPLANG_924(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(44);
			return 39;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_925(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(15);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_929(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(34);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_931(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(312);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_936(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
			nextStates.set(221);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_950(int curChar, BitSet nextStates)
	{
		if ((curChar >= 48 && curChar <= 57) ||
			(curChar >= 65 && curChar <= 70) ||
			(curChar >= 97 && curChar <= 102))
			nextStates.set(232);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_954(int curChar, BitSet nextStates)
	{
		if (curChar == 117)
			nextStates.set(566);
		return 0x7fffffff;
	}
	/**
	 * Fraction digits after "1.": each digit accepts kind 38 and stays here, so "1.5" and "12.345"
	 * are kind 38; for a bare "1." no kind follows the '.', so the match stays "1" and the '.' is
	 * backed up.
	 */
	static int NFA_MAPLANG_955(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
		{
			nextStates.set(955);
			return 38;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_963(int curChar, BitSet nextStates)
	{
		if (curChar == 61)
			return 26;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_965(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(20);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_968(int curChar, BitSet nextStates)
	{
		if (curChar == 91)
			return 10;
		return 0x7fffffff;
	}
	/**
	 * Second '/' of a line comment: accepts kind 60 and moves to state 67 for the comment body.
	 */
	static int NFA_MAPLANG_975(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
		{
			nextStates.set(67);
			return 60;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_982(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
		{
			nextStates.set(55);
			return 51;
		}
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_987(int curChar, BitSet nextStates)
	{
		if (curChar == 46)
			nextStates.set(6);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_990(int curChar, BitSet nextStates)
	{
		if (curChar == 45)
			nextStates.set(836);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_995(int curChar, BitSet nextStates)
	{
		if (curChar == 93)
			return 11;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_996(int curChar, BitSet nextStates)
	{
		if (curChar == 33)
			nextStates.set(671);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_1002(int curChar, BitSet nextStates)
	{
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(33);
		return 0x7fffffff;
	}
	/**
	 * First fraction digit on the path from state 31; leads to state 0, which only continues
	 * toward an exponent and accepts nothing itself.
	 */
	static int NFA_MAPLANG_1014(int curChar, BitSet nextStates)
	{
		if (curChar >= 48 && curChar <= 57)
			nextStates.set(0);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_1016(int curChar, BitSet nextStates)
	{
		if (curChar == 44)
			return 13;
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_1019(int curChar, BitSet nextStates)
	{
		if (curChar == 69 ||
			curChar == 101)
			nextStates.set(17);
		return 0x7fffffff;
	}
	static int NFA_MAPLANG_1021(int curChar, BitSet nextStates)
	{
		if (curChar == 13)
			return 57;
		return 0x7fffffff;
	}

	@SuppressWarnings("unchecked")
	private static void NFA_FUNCTIONS_MAPLANG_init()
	{
		// Sized 1024 so any state number set by a function can index it; slots without a function
		// stay null, and since moveNfa_MAPLANG calls each active entry without a null check, every
		// state number any function sets must be registered below.
		NFA_FUNCTIONS_MAPLANG = new ToIntBiFunction[1024];
		NFA_FUNCTIONS_MAPLANG[0] = MapLangLexer::NFA_COMPOSITE_MAPLANG_0;
		NFA_FUNCTIONS_MAPLANG[1] = MapLangLexer::NFA_COMPOSITE_MAPLANG_1;
		NFA_FUNCTIONS_MAPLANG[2] = MapLangLexer::NFA_COMPOSITE_MAPLANG_2;
		NFA_FUNCTIONS_MAPLANG[3] = MapLangLexer::NFA_COMPOSITE_MAPLANG_3;
		NFA_FUNCTIONS_MAPLANG[4] = MapLangLexer::NFA_COMPOSITE_MAPLANG_4;
		NFA_FUNCTIONS_MAPLANG[5] = MapLangLexer::NFA_COMPOSITE_MAPLANG_5;
		NFA_FUNCTIONS_MAPLANG[6] = MapLangLexer::NFA_COMPOSITE_MAPLANG_6;
		NFA_FUNCTIONS_MAPLANG[7] = MapLangLexer::NFA_COMPOSITE_MAPLANG_7;
		NFA_FUNCTIONS_MAPLANG[8] = MapLangLexer::NFA_COMPOSITE_MAPLANG_8;
		NFA_FUNCTIONS_MAPLANG[9] = MapLangLexer::NFA_COMPOSITE_MAPLANG_9;
		NFA_FUNCTIONS_MAPLANG[10] = MapLangLexer::NFA_COMPOSITE_MAPLANG_10;
		NFA_FUNCTIONS_MAPLANG[11] = MapLangLexer::NFA_COMPOSITE_MAPLANG_11;
		NFA_FUNCTIONS_MAPLANG[12] = MapLangLexer::NFA_COMPOSITE_MAPLANG_12;
		NFA_FUNCTIONS_MAPLANG[13] = MapLangLexer::NFA_COMPOSITE_MAPLANG_13;
		NFA_FUNCTIONS_MAPLANG[14] = MapLangLexer::NFA_COMPOSITE_MAPLANG_14;
		NFA_FUNCTIONS_MAPLANG[15] = MapLangLexer::NFA_COMPOSITE_MAPLANG_15;
		NFA_FUNCTIONS_MAPLANG[16] = MapLangLexer::NFA_COMPOSITE_MAPLANG_16;
		NFA_FUNCTIONS_MAPLANG[17] = MapLangLexer::NFA_COMPOSITE_MAPLANG_17;
		NFA_FUNCTIONS_MAPLANG[18] = MapLangLexer::NFA_COMPOSITE_MAPLANG_18;
		NFA_FUNCTIONS_MAPLANG[19] = MapLangLexer::NFA_COMPOSITE_MAPLANG_19;
		NFA_FUNCTIONS_MAPLANG[20] = MapLangLexer::NFA_COMPOSITE_MAPLANG_20;
		NFA_FUNCTIONS_MAPLANG[21] = MapLangLexer::NFA_COMPOSITE_MAPLANG_21;
		NFA_FUNCTIONS_MAPLANG[22] = MapLangLexer::NFA_COMPOSITE_MAPLANG_22;
		NFA_FUNCTIONS_MAPLANG[23] = MapLangLexer::NFA_COMPOSITE_MAPLANG_23;
		NFA_FUNCTIONS_MAPLANG[24] = MapLangLexer::NFA_COMPOSITE_MAPLANG_24;
		NFA_FUNCTIONS_MAPLANG[25] = MapLangLexer::NFA_COMPOSITE_MAPLANG_25;
		NFA_FUNCTIONS_MAPLANG[26] = MapLangLexer::NFA_COMPOSITE_MAPLANG_26;
		NFA_FUNCTIONS_MAPLANG[27] = MapLangLexer::NFA_COMPOSITE_MAPLANG_27;
		NFA_FUNCTIONS_MAPLANG[28] = MapLangLexer::NFA_COMPOSITE_MAPLANG_28;
		NFA_FUNCTIONS_MAPLANG[29] = MapLangLexer::NFA_COMPOSITE_MAPLANG_29;
		NFA_FUNCTIONS_MAPLANG[30] = MapLangLexer::NFA_COMPOSITE_MAPLANG_30;
		NFA_FUNCTIONS_MAPLANG[31] = MapLangLexer::NFA_COMPOSITE_MAPLANG_31;
		NFA_FUNCTIONS_MAPLANG[32] = MapLangLexer::NFA_COMPOSITE_MAPLANG_32;
		NFA_FUNCTIONS_MAPLANG[33] = MapLangLexer::NFA_COMPOSITE_MAPLANG_33;
		NFA_FUNCTIONS_MAPLANG[34] = MapLangLexer::NFA_COMPOSITE_MAPLANG_34;
		NFA_FUNCTIONS_MAPLANG[35] = MapLangLexer::NFA_COMPOSITE_MAPLANG_35;
		NFA_FUNCTIONS_MAPLANG[36] = MapLangLexer::NFA_COMPOSITE_MAPLANG_36;
		NFA_FUNCTIONS_MAPLANG[37] = MapLangLexer::NFA_COMPOSITE_MAPLANG_37;
		NFA_FUNCTIONS_MAPLANG[38] = MapLangLexer::NFA_COMPOSITE_MAPLANG_38;
		NFA_FUNCTIONS_MAPLANG[39] = MapLangLexer::NFA_COMPOSITE_MAPLANG_39;
		NFA_FUNCTIONS_MAPLANG[40] = MapLangLexer::NFA_COMPOSITE_MAPLANG_40;
		NFA_FUNCTIONS_MAPLANG[41] = MapLangLexer::NFA_COMPOSITE_MAPLANG_41;
		NFA_FUNCTIONS_MAPLANG[42] = MapLangLexer::NFA_COMPOSITE_MAPLANG_42;
		NFA_FUNCTIONS_MAPLANG[43] = MapLangLexer::NFA_COMPOSITE_MAPLANG_43;
		NFA_FUNCTIONS_MAPLANG[44] = MapLangLexer::NFA_COMPOSITE_MAPLANG_44;
		NFA_FUNCTIONS_MAPLANG[45] = MapLangLexer::NFA_COMPOSITE_MAPLANG_45;
		NFA_FUNCTIONS_MAPLANG[46] = MapLangLexer::NFA_COMPOSITE_MAPLANG_46;
		NFA_FUNCTIONS_MAPLANG[47] = MapLangLexer::NFA_COMPOSITE_MAPLANG_47;
		NFA_FUNCTIONS_MAPLANG[48] = MapLangLexer::NFA_COMPOSITE_MAPLANG_48;
		NFA_FUNCTIONS_MAPLANG[49] = MapLangLexer::NFA_COMPOSITE_MAPLANG_49;
		NFA_FUNCTIONS_MAPLANG[50] = MapLangLexer::NFA_COMPOSITE_MAPLANG_50;
		NFA_FUNCTIONS_MAPLANG[51] = MapLangLexer::NFA_COMPOSITE_MAPLANG_51;
		NFA_FUNCTIONS_MAPLANG[52] = MapLangLexer::NFA_COMPOSITE_MAPLANG_52;
		NFA_FUNCTIONS_MAPLANG[53] = MapLangLexer::NFA_COMPOSITE_MAPLANG_53;
		NFA_FUNCTIONS_MAPLANG[54] = MapLangLexer::NFA_COMPOSITE_MAPLANG_54;
		NFA_FUNCTIONS_MAPLANG[55] = MapLangLexer::NFA_COMPOSITE_MAPLANG_55;
		NFA_FUNCTIONS_MAPLANG[56] = MapLangLexer::NFA_COMPOSITE_MAPLANG_56;
		NFA_FUNCTIONS_MAPLANG[57] = MapLangLexer::NFA_COMPOSITE_MAPLANG_57;
		NFA_FUNCTIONS_MAPLANG[58] = MapLangLexer::NFA_COMPOSITE_MAPLANG_58;
		NFA_FUNCTIONS_MAPLANG[59] = MapLangLexer::NFA_COMPOSITE_MAPLANG_59;
		NFA_FUNCTIONS_MAPLANG[60] = MapLangLexer::NFA_COMPOSITE_MAPLANG_60;
		NFA_FUNCTIONS_MAPLANG[61] = MapLangLexer::NFA_COMPOSITE_MAPLANG_61;
		NFA_FUNCTIONS_MAPLANG[62] = MapLangLexer::NFA_COMPOSITE_MAPLANG_62;
		NFA_FUNCTIONS_MAPLANG[63] = MapLangLexer::NFA_COMPOSITE_MAPLANG_63;
		NFA_FUNCTIONS_MAPLANG[64] = MapLangLexer::NFA_COMPOSITE_MAPLANG_64;
		NFA_FUNCTIONS_MAPLANG[65] = MapLangLexer::NFA_COMPOSITE_MAPLANG_65;
		NFA_FUNCTIONS_MAPLANG[66] = MapLangLexer::NFA_COMPOSITE_MAPLANG_66;
		NFA_FUNCTIONS_MAPLANG[67] = MapLangLexer::NFA_COMPOSITE_MAPLANG_67;
		NFA_FUNCTIONS_MAPLANG[68] = MapLangLexer::NFA_COMPOSITE_MAPLANG_68;
		NFA_FUNCTIONS_MAPLANG[69] = MapLangLexer::NFA_COMPOSITE_MAPLANG_69;
		NFA_FUNCTIONS_MAPLANG[72] = MapLangLexer::NFA_MAPLANG_72;
		NFA_FUNCTIONS_MAPLANG[80] = MapLangLexer::NFA_MAPLANG_80;
		NFA_FUNCTIONS_MAPLANG[89] = MapLangLexer::NFA_MAPLANG_89;
		NFA_FUNCTIONS_MAPLANG[90] = MapLangLexer::NFA_MAPLANG_90;
		NFA_FUNCTIONS_MAPLANG[94] = MapLangLexer::NFA_MAPLANG_94;
		NFA_FUNCTIONS_MAPLANG[100] = MapLangLexer::NFA_MAPLANG_100;
		NFA_FUNCTIONS_MAPLANG[102] = MapLangLexer::NFA_MAPLANG_102;
		NFA_FUNCTIONS_MAPLANG[103] = MapLangLexer::NFA_MAPLANG_103;
		NFA_FUNCTIONS_MAPLANG[115] = MapLangLexer::NFA_MAPLANG_115;
		NFA_FUNCTIONS_MAPLANG[116] = MapLangLexer::NFA_MAPLANG_116;
		NFA_FUNCTIONS_MAPLANG[118] = MapLangLexer::NFA_MAPLANG_118;
		NFA_FUNCTIONS_MAPLANG[119] = MapLangLexer::NFA_MAPLANG_119;
		NFA_FUNCTIONS_MAPLANG[140] = MapLangLexer::NFA_MAPLANG_140;
		NFA_FUNCTIONS_MAPLANG[141] = MapLangLexer::NFA_MAPLANG_141;
		NFA_FUNCTIONS_MAPLANG[156] = MapLangLexer::NFA_MAPLANG_156;
		NFA_FUNCTIONS_MAPLANG[165] = MapLangLexer::NFA_MAPLANG_165;
		NFA_FUNCTIONS_MAPLANG[166] = MapLangLexer::NFA_MAPLANG_166;
		NFA_FUNCTIONS_MAPLANG[167] = MapLangLexer::NFA_MAPLANG_167;
		NFA_FUNCTIONS_MAPLANG[174] = MapLangLexer::NFA_MAPLANG_174;
		NFA_FUNCTIONS_MAPLANG[179] = MapLangLexer::NFA_MAPLANG_179;
		NFA_FUNCTIONS_MAPLANG[190] = MapLangLexer::NFA_MAPLANG_190;
		NFA_FUNCTIONS_MAPLANG[196] = MapLangLexer::NFA_MAPLANG_196;
		NFA_FUNCTIONS_MAPLANG[209] = MapLangLexer::NFA_MAPLANG_209;
		NFA_FUNCTIONS_MAPLANG[210] = MapLangLexer::NFA_MAPLANG_210;
		NFA_FUNCTIONS_MAPLANG[214] = MapLangLexer::NFA_MAPLANG_214;
		NFA_FUNCTIONS_MAPLANG[215] = MapLangLexer::NFA_MAPLANG_215;
		NFA_FUNCTIONS_MAPLANG[221] = MapLangLexer::NFA_MAPLANG_221;
		NFA_FUNCTIONS_MAPLANG[222] = MapLangLexer::NFA_MAPLANG_222;
		NFA_FUNCTIONS_MAPLANG[226] = MapLangLexer::NFA_MAPLANG_226;
		NFA_FUNCTIONS_MAPLANG[228] = MapLangLexer::NFA_MAPLANG_228;
		NFA_FUNCTIONS_MAPLANG[229] = MapLangLexer::NFA_MAPLANG_229;
		NFA_FUNCTIONS_MAPLANG[232] = MapLangLexer::NFA_MAPLANG_232;
		NFA_FUNCTIONS_MAPLANG[233] = MapLangLexer::NFA_MAPLANG_233;
		NFA_FUNCTIONS_MAPLANG[237] = MapLangLexer::NFA_MAPLANG_237;
		NFA_FUNCTIONS_MAPLANG[239] = MapLangLexer::NFA_MAPLANG_239;
		NFA_FUNCTIONS_MAPLANG[246] = MapLangLexer::NFA_MAPLANG_246;
		NFA_FUNCTIONS_MAPLANG[251] = MapLangLexer::NFA_MAPLANG_251;
		NFA_FUNCTIONS_MAPLANG[252] = MapLangLexer::NFA_MAPLANG_252;
		NFA_FUNCTIONS_MAPLANG[255] = MapLangLexer::NFA_MAPLANG_255;
		NFA_FUNCTIONS_MAPLANG[262] = MapLangLexer::NFA_MAPLANG_262;
		NFA_FUNCTIONS_MAPLANG[271] = MapLangLexer::NFA_MAPLANG_271;
		NFA_FUNCTIONS_MAPLANG[273] = MapLangLexer::NFA_MAPLANG_273;
		NFA_FUNCTIONS_MAPLANG[274] = MapLangLexer::NFA_MAPLANG_274;
		NFA_FUNCTIONS_MAPLANG[277] = MapLangLexer::NFA_MAPLANG_277;
		NFA_FUNCTIONS_MAPLANG[298] = MapLangLexer::NFA_MAPLANG_298;
		NFA_FUNCTIONS_MAPLANG[304] = MapLangLexer::NFA_MAPLANG_304;
		NFA_FUNCTIONS_MAPLANG[305] = MapLangLexer::NFA_MAPLANG_305;
		NFA_FUNCTIONS_MAPLANG[306] = MapLangLexer::NFA_MAPLANG_306;
		NFA_FUNCTIONS_MAPLANG[308] = MapLangLexer::NFA_MAPLANG_308;
		NFA_FUNCTIONS_MAPLANG[312] = MapLangLexer::NFA_MAPLANG_312;
		NFA_FUNCTIONS_MAPLANG[324] = MapLangLexer::NFA_MAPLANG_324;
		NFA_FUNCTIONS_MAPLANG[330] = MapLangLexer::NFA_MAPLANG_330;
		NFA_FUNCTIONS_MAPLANG[337] = MapLangLexer::NFA_MAPLANG_337;
		NFA_FUNCTIONS_MAPLANG[339] = MapLangLexer::NFA_MAPLANG_339;
		NFA_FUNCTIONS_MAPLANG[342] = MapLangLexer::NFA_MAPLANG_342;
		NFA_FUNCTIONS_MAPLANG[348] = MapLangLexer::NFA_MAPLANG_348;
		NFA_FUNCTIONS_MAPLANG[355] = MapLangLexer::NFA_MAPLANG_355;
		NFA_FUNCTIONS_MAPLANG[358] = MapLangLexer::NFA_MAPLANG_358;
		NFA_FUNCTIONS_MAPLANG[361] = MapLangLexer::NFA_MAPLANG_361;
		NFA_FUNCTIONS_MAPLANG[369] = MapLangLexer::NFA_MAPLANG_369;
		NFA_FUNCTIONS_MAPLANG[381] = MapLangLexer::NFA_MAPLANG_381;
		NFA_FUNCTIONS_MAPLANG[382] = MapLangLexer::NFA_MAPLANG_382;
		NFA_FUNCTIONS_MAPLANG[383] = MapLangLexer::NFA_MAPLANG_383;
		NFA_FUNCTIONS_MAPLANG[387] = MapLangLexer::NFA_MAPLANG_387;
		NFA_FUNCTIONS_MAPLANG[391] = MapLangLexer::NFA_MAPLANG_391;
		NFA_FUNCTIONS_MAPLANG[397] = MapLangLexer::NFA_MAPLANG_397;
		NFA_FUNCTIONS_MAPLANG[400] = MapLangLexer::NFA_MAPLANG_400;
		NFA_FUNCTIONS_MAPLANG[401] = MapLangLexer::NFA_MAPLANG_401;
		NFA_FUNCTIONS_MAPLANG[410] = MapLangLexer::NFA_MAPLANG_410;
		NFA_FUNCTIONS_MAPLANG[413] = MapLangLexer::NFA_MAPLANG_413;
		NFA_FUNCTIONS_MAPLANG[419] = MapLangLexer::NFA_MAPLANG_419;
		NFA_FUNCTIONS_MAPLANG[420] = MapLangLexer::NFA_MAPLANG_420;
		NFA_FUNCTIONS_MAPLANG[421] = MapLangLexer::NFA_MAPLANG_421;
		NFA_FUNCTIONS_MAPLANG[424] = MapLangLexer::NFA_MAPLANG_424;
		NFA_FUNCTIONS_MAPLANG[430] = MapLangLexer::NFA_MAPLANG_430;
		NFA_FUNCTIONS_MAPLANG[435] = MapLangLexer::NFA_MAPLANG_435;
		NFA_FUNCTIONS_MAPLANG[444] = MapLangLexer::NFA_MAPLANG_444;
		NFA_FUNCTIONS_MAPLANG[447] = MapLangLexer::NFA_MAPLANG_447;
		NFA_FUNCTIONS_MAPLANG[451] = MapLangLexer::NFA_MAPLANG_451;
		NFA_FUNCTIONS_MAPLANG[454] = MapLangLexer::NFA_MAPLANG_454;
		NFA_FUNCTIONS_MAPLANG[460] = MapLangLexer::NFA_MAPLANG_460;
		NFA_FUNCTIONS_MAPLANG[462] = MapLangLexer::NFA_MAPLANG_462;
		NFA_FUNCTIONS_MAPLANG[471] = MapLangLexer::NFA_MAPLANG_471;
		NFA_FUNCTIONS_MAPLANG[486] = MapLangLexer::NFA_MAPLANG_486;
		NFA_FUNCTIONS_MAPLANG[488] = MapLangLexer::NFA_MAPLANG_488;
		NFA_FUNCTIONS_MAPLANG[493] = MapLangLexer::NFA_MAPLANG_493;
		NFA_FUNCTIONS_MAPLANG[496] = MapLangLexer::NFA_MAPLANG_496;
		NFA_FUNCTIONS_MAPLANG[500] = MapLangLexer::NFA_MAPLANG_500;
		NFA_FUNCTIONS_MAPLANG[501] = MapLangLexer::NFA_MAPLANG_501;
		NFA_FUNCTIONS_MAPLANG[505] = MapLangLexer::NFA_MAPLANG_505;
		NFA_FUNCTIONS_MAPLANG[507] = MapLangLexer::NFA_MAPLANG_507;
		NFA_FUNCTIONS_MAPLANG[509] = MapLangLexer::NFA_MAPLANG_509;
		NFA_FUNCTIONS_MAPLANG[516] = MapLangLexer::NFA_MAPLANG_516;
		NFA_FUNCTIONS_MAPLANG[517] = MapLangLexer::NFA_MAPLANG_517;
		NFA_FUNCTIONS_MAPLANG[530] = MapLangLexer::NFA_MAPLANG_530;
		NFA_FUNCTIONS_MAPLANG[532] = MapLangLexer::NFA_MAPLANG_532;
		NFA_FUNCTIONS_MAPLANG[533] = MapLangLexer::NFA_MAPLANG_533;
		NFA_FUNCTIONS_MAPLANG[537] = MapLangLexer::NFA_MAPLANG_537;
		NFA_FUNCTIONS_MAPLANG[549] = MapLangLexer::NFA_MAPLANG_549;
		NFA_FUNCTIONS_MAPLANG[550] = MapLangLexer::NFA_MAPLANG_550;
		NFA_FUNCTIONS_MAPLANG[554] = MapLangLexer::NFA_MAPLANG_554;
		NFA_FUNCTIONS_MAPLANG[557] = MapLangLexer::NFA_MAPLANG_557;
		NFA_FUNCTIONS_MAPLANG[559] = MapLangLexer::NFA_MAPLANG_559;
		NFA_FUNCTIONS_MAPLANG[560] = MapLangLexer::NFA_MAPLANG_560;
		NFA_FUNCTIONS_MAPLANG[566] = MapLangLexer::NFA_MAPLANG_566;
		NFA_FUNCTIONS_MAPLANG[578] = MapLangLexer::NFA_MAPLANG_578;
		NFA_FUNCTIONS_MAPLANG[579] = MapLangLexer::NFA_MAPLANG_579;
		NFA_FUNCTIONS_MAPLANG[581] = MapLangLexer::NFA_MAPLANG_581;
		NFA_FUNCTIONS_MAPLANG[586] = MapLangLexer::NFA_MAPLANG_586;
		NFA_FUNCTIONS_MAPLANG[589] = MapLangLexer::NFA_MAPLANG_589;
		NFA_FUNCTIONS_MAPLANG[591] = MapLangLexer::NFA_MAPLANG_591;
		NFA_FUNCTIONS_MAPLANG[593] = MapLangLexer::NFA_MAPLANG_593;
		NFA_FUNCTIONS_MAPLANG[595] = MapLangLexer::NFA_MAPLANG_595;
		NFA_FUNCTIONS_MAPLANG[598] = MapLangLexer::NFA_MAPLANG_598;
		NFA_FUNCTIONS_MAPLANG[610] = MapLangLexer::NFA_MAPLANG_610;
		NFA_FUNCTIONS_MAPLANG[611] = MapLangLexer::NFA_MAPLANG_611;
		NFA_FUNCTIONS_MAPLANG[614] = MapLangLexer::NFA_MAPLANG_614;
		NFA_FUNCTIONS_MAPLANG[615] = MapLangLexer::NFA_MAPLANG_615;
		NFA_FUNCTIONS_MAPLANG[619] = MapLangLexer::NFA_MAPLANG_619;
		NFA_FUNCTIONS_MAPLANG[620] = MapLangLexer::NFA_MAPLANG_620;
		NFA_FUNCTIONS_MAPLANG[622] = MapLangLexer::NFA_MAPLANG_622;
		NFA_FUNCTIONS_MAPLANG[627] = MapLangLexer::NFA_MAPLANG_627;
		NFA_FUNCTIONS_MAPLANG[635] = MapLangLexer::NFA_MAPLANG_635;
		NFA_FUNCTIONS_MAPLANG[638] = MapLangLexer::NFA_MAPLANG_638;
		NFA_FUNCTIONS_MAPLANG[655] = MapLangLexer::NFA_MAPLANG_655;
		NFA_FUNCTIONS_MAPLANG[670] = MapLangLexer::NFA_MAPLANG_670;
		NFA_FUNCTIONS_MAPLANG[671] = MapLangLexer::NFA_MAPLANG_671;
		NFA_FUNCTIONS_MAPLANG[676] = MapLangLexer::NFA_MAPLANG_676;
		NFA_FUNCTIONS_MAPLANG[677] = MapLangLexer::NFA_MAPLANG_677;
		NFA_FUNCTIONS_MAPLANG[679] = MapLangLexer::NFA_MAPLANG_679;
		NFA_FUNCTIONS_MAPLANG[682] = MapLangLexer::NFA_MAPLANG_682;
		NFA_FUNCTIONS_MAPLANG[689] = MapLangLexer::NFA_MAPLANG_689;
		NFA_FUNCTIONS_MAPLANG[693] = MapLangLexer::NFA_MAPLANG_693;
		NFA_FUNCTIONS_MAPLANG[708] = MapLangLexer::NFA_MAPLANG_708;
		NFA_FUNCTIONS_MAPLANG[714] = MapLangLexer::NFA_MAPLANG_714;
		NFA_FUNCTIONS_MAPLANG[718] = MapLangLexer::NFA_MAPLANG_718;
		NFA_FUNCTIONS_MAPLANG[724] = MapLangLexer::NFA_MAPLANG_724;
		NFA_FUNCTIONS_MAPLANG[728] = MapLangLexer::NFA_MAPLANG_728;
		NFA_FUNCTIONS_MAPLANG[729] = MapLangLexer::NFA_MAPLANG_729;
		NFA_FUNCTIONS_MAPLANG[736] = MapLangLexer::NFA_MAPLANG_736;
		NFA_FUNCTIONS_MAPLANG[740] = MapLangLexer::NFA_MAPLANG_740;
		NFA_FUNCTIONS_MAPLANG[742] = MapLangLexer::NFA_MAPLANG_742;
		NFA_FUNCTIONS_MAPLANG[744] = MapLangLexer::NFA_MAPLANG_744;
		NFA_FUNCTIONS_MAPLANG[754] = MapLangLexer::NFA_MAPLANG_754;
		NFA_FUNCTIONS_MAPLANG[759] = MapLangLexer::NFA_MAPLANG_759;
		NFA_FUNCTIONS_MAPLANG[761] = MapLangLexer::NFA_MAPLANG_761;
		NFA_FUNCTIONS_MAPLANG[768] = MapLangLexer::NFA_MAPLANG_768;
		NFA_FUNCTIONS_MAPLANG[771] = MapLangLexer::NFA_MAPLANG_771;
		NFA_FUNCTIONS_MAPLANG[776] = MapLangLexer::NFA_MAPLANG_776;
		NFA_FUNCTIONS_MAPLANG[782] = MapLangLexer::NFA_MAPLANG_782;
		NFA_FUNCTIONS_MAPLANG[783] = MapLangLexer::NFA_MAPLANG_783;
		NFA_FUNCTIONS_MAPLANG[784] = MapLangLexer::NFA_MAPLANG_784;
		NFA_FUNCTIONS_MAPLANG[785] = MapLangLexer::NFA_MAPLANG_785;
		NFA_FUNCTIONS_MAPLANG[787] = MapLangLexer::NFA_MAPLANG_787;
		NFA_FUNCTIONS_MAPLANG[788] = MapLangLexer::NFA_MAPLANG_788;
		NFA_FUNCTIONS_MAPLANG[789] = MapLangLexer::NFA_MAPLANG_789;
		NFA_FUNCTIONS_MAPLANG[793] = MapLangLexer::NFA_MAPLANG_793;
		NFA_FUNCTIONS_MAPLANG[794] = MapLangLexer::NFA_MAPLANG_794;
		NFA_FUNCTIONS_MAPLANG[807] = MapLangLexer::NFA_MAPLANG_807;
		NFA_FUNCTIONS_MAPLANG[811] = MapLangLexer::NFA_MAPLANG_811;
		NFA_FUNCTIONS_MAPLANG[813] = MapLangLexer::NFA_MAPLANG_813;
		NFA_FUNCTIONS_MAPLANG[816] = MapLangLexer::NFA_MAPLANG_816;
		NFA_FUNCTIONS_MAPLANG[825] = MapLangLexer::NFA_MAPLANG_825;
		NFA_FUNCTIONS_MAPLANG[829] = MapLangLexer::NFA_MAPLANG_829;
		NFA_FUNCTIONS_MAPLANG[832] = MapLangLexer::NFA_MAPLANG_832;
		NFA_FUNCTIONS_MAPLANG[833] = MapLangLexer::NFA_MAPLANG_833;
		NFA_FUNCTIONS_MAPLANG[834] = MapLangLexer::NFA_MAPLANG_834;
		NFA_FUNCTIONS_MAPLANG[836] = MapLangLexer::NFA_MAPLANG_836;
		NFA_FUNCTIONS_MAPLANG[841] = MapLangLexer::NFA_MAPLANG_841;
		NFA_FUNCTIONS_MAPLANG[861] = MapLangLexer::NFA_MAPLANG_861;
		NFA_FUNCTIONS_MAPLANG[882] = MapLangLexer::NFA_MAPLANG_882;
		NFA_FUNCTIONS_MAPLANG[884] = MapLangLexer::NFA_MAPLANG_884;
		NFA_FUNCTIONS_MAPLANG[893] = MapLangLexer::NFA_MAPLANG_893;
		NFA_FUNCTIONS_MAPLANG[894] = MapLangLexer::NFA_MAPLANG_894;
		NFA_FUNCTIONS_MAPLANG[899] = MapLangLexer::NFA_MAPLANG_899;
		NFA_FUNCTIONS_MAPLANG[906] = MapLangLexer::NFA_MAPLANG_906;
		NFA_FUNCTIONS_MAPLANG[907] = MapLangLexer::NFA_MAPLANG_907;
		NFA_FUNCTIONS_MAPLANG[911] = MapLangLexer::NFA_MAPLANG_911;
		NFA_FUNCTIONS_MAPLANG[919] = MapLangLexer::NFA_MAPLANG_919;
		NFA_FUNCTIONS_MAPLANG[921] = MapLangLexer::NFA_MAPLANG_921;
		NFA_FUNCTIONS_MAPLANG[922] = MapLangLexer::NFA_MAPLANG_922;
		NFA_FUNCTIONS_MAPLANG[924] = MapLangLexer::NFA_MAPLANG_924;
		NFA_FUNCTIONS_MAPLANG[925] = MapLangLexer::NFA_MAPLANG_925;
		NFA_FUNCTIONS_MAPLANG[929] = MapLangLexer::NFA_MAPLANG_929;
		NFA_FUNCTIONS_MAPLANG[931] = MapLangLexer::NFA_MAPLANG_931;
		NFA_FUNCTIONS_MAPLANG[936] = MapLangLexer::NFA_MAPLANG_936;
		NFA_FUNCTIONS_MAPLANG[950] = MapLangLexer::NFA_MAPLANG_950;
		NFA_FUNCTIONS_MAPLANG[954] = MapLangLexer::NFA_MAPLANG_954;
		NFA_FUNCTIONS_MAPLANG[955] = MapLangLexer::NFA_MAPLANG_955;
		NFA_FUNCTIONS_MAPLANG[963] = MapLangLexer::NFA_MAPLANG_963;
		NFA_FUNCTIONS_MAPLANG[965] = MapLangLexer::NFA_MAPLANG_965;
		NFA_FUNCTIONS_MAPLANG[968] = MapLangLexer::NFA_MAPLANG_968;
		NFA_FUNCTIONS_MAPLANG[975] = MapLangLexer::NFA_MAPLANG_975;
		NFA_FUNCTIONS_MAPLANG[982] = MapLangLexer::NFA_MAPLANG_982;
		NFA_FUNCTIONS_MAPLANG[987] = MapLangLexer::NFA_MAPLANG_987;
		NFA_FUNCTIONS_MAPLANG[990] = MapLangLexer::NFA_MAPLANG_990;
		NFA_FUNCTIONS_MAPLANG[995] = MapLangLexer::NFA_MAPLANG_995;
		NFA_FUNCTIONS_MAPLANG[996] = MapLangLexer::NFA_MAPLANG_996;
		NFA_FUNCTIONS_MAPLANG[1002] = MapLangLexer::NFA_MAPLANG_1002;
		NFA_FUNCTIONS_MAPLANG[1014] = MapLangLexer::NFA_MAPLANG_1014;
		NFA_FUNCTIONS_MAPLANG[1016] = MapLangLexer::NFA_MAPLANG_1016;
		NFA_FUNCTIONS_MAPLANG[1019] = MapLangLexer::NFA_MAPLANG_1019;
		NFA_FUNCTIONS_MAPLANG[1021] = MapLangLexer::NFA_MAPLANG_1021;
	}
	/**
	 * Runs the MAPLANG automaton from the character beginToken already read until no state
	 * survives or input ends, leaving matchedKind and matchedPos on the longest accepted prefix.
	 * Step 0 applies start state 23 to curChar; each later step reads one character and feeds it
	 * to every active state, whose functions add the states for the next step and return a kind or
	 * the sentinel.
	 */
	private final void moveNfa_MAPLANG()
	{
		// charsRead doubles as the step counter, and 0 marks the step that reuses curChar instead
		// of reading.
		charsRead = 0;
		kind = 0x7fffffff;
		for(;;)
		{
			currentStates.clear();
			if (charsRead == 0)
				currentStates.set(23);
			else
			{
				// The states reached on the previous step become the active set; nextStates is
				// cleared only after this copy.
				currentStates.or(nextStates);
				int retval;
				// End of input stops the loop before charsRead is incremented, so the failed read
				// is not counted.
				if ((retval = input_stream.readChar()) < 0)
					break;
				curChar = retval;
			}
			nextStates.clear();
			// Active states are visited in ascending order, but the order does not change the
			// result: each function only adds to nextStates, and kinds are combined with Math.min.
			for(int nextActive = currentStates.nextSetBit(0); nextActive != -1; nextActive = currentStates.nextSetBit(nextActive + 1))
			{
				ToIntBiFunction<Integer, BitSet> func = NFA_FUNCTIONS_MAPLANG[nextActive];
				int returnedKind = func.applyAsInt(curChar, nextStates);
				// At one position the smallest ordinal wins, which is how "$ab" becomes kind 50
				// rather than 51.
				kind = Math.min(returnedKind, kind);
			}
			// A later position always overwrites an earlier match, whatever its kind, which gives
			// longest-match behaviour.
			if (kind != 0x7fffffff)
			{
				matchedKind = kind;
				// Position of the accepted character, not a count; nextToken backs up charsRead
				// minus this minus one characters.
				matchedPos = charsRead;
				kind = 0x7fffffff;
			}
			++charsRead;
			// Stops once no state survives; the characters read since the last accepted position
			// are what nextToken backs up.
			if (nextStates.isEmpty())
				break;
		}
	}
	static int NFA_COMPOSITE_BLOCK_COMMENT_STATE_0(int curChar, BitSet nextStates) {
		int kind = 0x7fffffff;
		if (curChar >= 0 && curChar <= 1114111)
			if (kind > 63)
				kind = 63;
		if (curChar == 42)
			nextStates.set(2);
		return kind;
	}
	static int NFA_BLOCK_COMMENT_STATE_2(int curChar, BitSet nextStates)
	{
		if (curChar == 47)
			return 62;
		return 0x7fffffff;
	}
	static int NFA_BLOCK_COMMENT_STATE_3(int curChar, BitSet nextStates)
	{
		if (curChar >= 0 && curChar <= 1114111)
			return 63;
		return 0x7fffffff;
	}
	static int NFA_BLOCK_COMMENT_STATE_4(int curChar, BitSet nextStates)
	{
		if (curChar == 42)
			nextStates.set(2);
		return 0x7fffffff;
	}

	@SuppressWarnings("unchecked")
	private static void NFA_FUNCTIONS_BLOCK_COMMENT_STATE_init()
	{
		// Sized 7 with only slots 0, 2, 3 and 4 filled; the functions here set no state but 2, and
		// state 0 is the start state, so the null slots are never called.
		NFA_FUNCTIONS_BLOCK_COMMENT_STATE = new ToIntBiFunction[7];
		NFA_FUNCTIONS_BLOCK_COMMENT_STATE[0] = MapLangLexer::NFA_COMPOSITE_BLOCK_COMMENT_STATE_0;
		NFA_FUNCTIONS_BLOCK_COMMENT_STATE[2] = MapLangLexer::NFA_BLOCK_COMMENT_STATE_2;
		NFA_FUNCTIONS_BLOCK_COMMENT_STATE[3] = MapLangLexer::NFA_BLOCK_COMMENT_STATE_3;
		NFA_FUNCTIONS_BLOCK_COMMENT_STATE[4] = MapLangLexer::NFA_BLOCK_COMMENT_STATE_4;
	}
	/**
	 * Same loop as moveNfa_MAPLANG with start state 0 and the BLOCK_COMMENT_STATE table; because
	 * every character from 0 to 1114111 accepts kind 63 at step 0, this automaton always records a
	 * match.
	 */
	private final void moveNfa_BLOCK_COMMENT_STATE()
	{
		charsRead = 0;
		kind = 0x7fffffff;
		for(;;)
		{
			currentStates.clear();
			if (charsRead == 0)
				currentStates.set(0);
			else
			{
				currentStates.or(nextStates);
				int retval;
				if ((retval = input_stream.readChar()) < 0)
					break;
				curChar = retval;
			}
			nextStates.clear();
			for(int nextActive = currentStates.nextSetBit(0); nextActive != -1; nextActive = currentStates.nextSetBit(nextActive + 1))
			{
				ToIntBiFunction<Integer, BitSet> func = NFA_FUNCTIONS_BLOCK_COMMENT_STATE[nextActive];
				int returnedKind = func.applyAsInt(curChar, nextStates);
				kind = Math.min(returnedKind, kind);
			}
			if (kind != 0x7fffffff)
			{
				matchedKind = kind;
				matchedPos = charsRead;
				kind = 0x7fffffff;
			}
			++charsRead;
			if (nextStates.isEmpty())
				break;
		}
	}
}
