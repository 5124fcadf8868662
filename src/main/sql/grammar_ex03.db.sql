-- Exercise type03 (two options): en with its gap ___ (@...@ is shown bold), answer_00 the right
-- option, answer_01 and answer_02 the two options.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, answer_01 TEXT, answer_02 TEXT);
INSERT INTO [ex] VALUES
 ('l03', 'She ___ in London.', 'lives', 'lives', 'live'),
 ('l03', 'They ___ to music @every evening@.', 'listen', 'listens', 'listen');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l03', 'Present Simple: add -s to the verb after he, she and it.', 'Present Simple: Nach he, she und it bekommt das Verb -s.');
