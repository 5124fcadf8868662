-- Exercise type09 (type a word): en with its gap ___ (@...@ is shown bold), answer_00 the word,
-- word_00 the base form shown as a hint.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, word_00 TEXT);
INSERT INTO [ex] VALUES
 ('l09', 'I ___ to school @every day@.', 'go', 'go'),
 ('l09', 'She ___ coffee in the morning.', 'drinks', 'drink');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l09', 'Present Simple: the base form, with -s after he, she and it.', 'Present Simple: die Grundform, mit -s nach he, she und it.');
