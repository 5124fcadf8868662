-- Exercise type10 (gaps with a hint): the row with open_sorting 1 holds the text (@...@ gaps), the
-- line before it (autor_00) and after it (title_00); row k the hint (word_00), the word (answer_00)
-- and a remark (help_00, none if $*$*$*$*) of gap k.
CREATE TABLE [ex] (open_grammar_link TEXT, open_sorting INTEGER, en TEXT, autor_00 TEXT, title_00 TEXT, word_00 TEXT, answer_00 TEXT, help_00 TEXT);
INSERT INTO [ex] VALUES
 ('l10', 1, 'Yesterday we @x@ to the cinema and @x@ a film.', 'Last weekend:', 'It was fun.', 'go', 'went', 'go is irregular: go - went - gone.'),
 ('l10', 2, '', '', '', 'see', 'saw', '$*$*$*$*');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l10', 'Past Simple: put the verb in brackets into the past.', 'Past Simple: Setze das Verb in Klammern in die Vergangenheit.');
