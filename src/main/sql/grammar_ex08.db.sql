-- Exercise type08 (fill a page of gaps): en is the page with its gaps ___ in order, answer_01..06
-- the words of the gaps in that order (01 and 02 always, the others unless $*$*$*$*).
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT, answer_05 TEXT, answer_06 TEXT);
INSERT INTO [ex] VALUES
 ('l08', 'I ___ a student and you ___ my friend.', 'am', 'are', '$*$*$*$*', '$*$*$*$*', '$*$*$*$*', '$*$*$*$*'),
 ('l08', 'She ___ a cat, but they ___ two dogs and a ___.', 'has', 'have', 'bird', '$*$*$*$*', '$*$*$*$*', '$*$*$*$*');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l08', 'Verbs after the subject: I am, you are, she has, they have.', 'Verben nach dem Subjekt: I am, you are, she has, they have.');
