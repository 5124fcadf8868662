-- Exercise type06 (choose the word form): en with its @...@ gap, answer_00 the right form, word_00
-- the hint; answer_01..04 are the options, an ending -x or x- is joined to word_00.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, word_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l06', 'She is @reading@ a book.', 'reading', 'read', '-ing', '-s', '-er', 're-'),
 ('l06', 'The children @played@ outside yesterday.', 'played', 'play', '-ed', '-s', '-ing', 're-');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l06', 'Word forms: the ending shows the tense (-ing, -ed) or the person (-s).', 'Wortformen: Die Endung zeigt die Zeit (-ing, -ed) oder die Person (-s).');
