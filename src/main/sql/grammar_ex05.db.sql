-- Exercise type05 (type the word of each gap): the row with open_sorting 1 holds the text, row k
-- the word of gap k (answer_00).
CREATE TABLE [ex] (open_grammar_link TEXT, open_sorting INTEGER, en TEXT, answer_00 TEXT);
INSERT INTO [ex] VALUES
 ('l05', 1, 'Yesterday I @went@ to the park and @saw@ a dog.', 'went'),
 ('l05', 2, '', 'saw');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l05', 'Past Simple of irregular verbs: go - went, see - saw.', 'Past Simple unregelmäßiger Verben: go - went, see - saw.');
